/*
 * Drives the sign-in and sign-up screens under Robolectric and checks where each attempt leads: a
 * started MainActivity on success, or no started activity plus a toast on failure. The helpers
 * fill a form by view id, press its button and return the next intent the screen started, which is
 * null when the screen stayed put. The auth stub keeps its accounts in one shared instance, and
 * signUp is also used by MainScreenTest to get a signed-in user.
 */
package com.seltetia.sensors4android;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.seltetia.sensors4android.views.activity.MainActivity;
import com.seltetia.sensors4android.views.activity.SignInActivity;
import com.seltetia.sensors4android.views.activity.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing up and signing in through their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Fills the sign-up form, starting from the sign-in screen's link, and presses its button.
     * @return the activity that it opens, or null
     */
    public static Intent signUp(String email, String password, String confirmation) {
        // setup runs create, start and resume, so the view tree exists before the lookup and the
        // click.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.sign_in_btn_sign_up).performClick();
        // The link's click only records an intent; that intent then builds the sign-up screen, so
        // the screen gets whatever extras the link added.
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        return submit(signUp, new int[]{R.id.sign_up_email_input, R.id.sign_up_password_input,
                R.id.sign_up_cpassword_input, R.id.sign_up_btn_sign_up}, email, password, confirmation);
    }

    static Intent signIn(String email, String password) {
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        return submit(signIn, new int[]{R.id.sign_in_email_input, R.id.sign_in_password_input,
                R.id.sign_in_btn_login}, email, password);
    }

    /**
     * ids holds one input per text, in the same order, followed by the button, so it must be
     * exactly one longer than texts; for signIn the email goes to sign_in_email_input, the
     * password to sign_in_password_input, and ids[2] is clicked.
     */
    private static Intent submit(Activity activity, int[] ids, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(texts[i]);
        }
        activity.findViewById(ids[texts.length]).performClick();
        // Null when the click started nothing. The stub's task calls its listener at once, so a
        // successful attempt has already recorded its intent by this line.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signUpThenSignInOpenTheMainScreen() {
        // Sign-up signs the new account in and opens MainActivity; signing in again with the same
        // pair opens it too.
        Intent opened = signUp("ana@example.com", "secret1", "secret1");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        opened = signIn("ana@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void failedAccountCallsShowWhyAndStay() {
        signUp("bob@example.com", "secret1", "secret1");

        // Three failures in turn: a wrong password, an unknown email, then the email registered on
        // the first line. The expected toasts are the exception messages of the auth stub.
        assertNull(signIn("bob@example.com", "secret2"));
        assertEquals("The password is invalid.", ShadowToast.getTextOfLatestToast());
        assertNull(signIn("nobody@example.com", "secret1"));
        assertEquals("There is no user record corresponding to this identifier.", ShadowToast.getTextOfLatestToast());
        assertNull(signUp("bob@example.com", "secret3", "secret3"));
        assertEquals("The email address is already in use by another account.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRuleShowsItsToast() {
        // Built without setup, only to read string resources.
        Activity activity = Robolectric.buildActivity(SignInActivity.class).get();
        String badEmail = activity.getString(R.string.email_bad_formatted);
        String badPassword = activity.getString(R.string.password_bad_formatted);

        // These fail the form's own checks, so the toasts are app strings rather than auth
        // messages; "12345" has five characters, one short of the six in User.isValidPassword.
        assertNull(signIn("not-an-email", "x"));
        assertEquals(badEmail, ShadowToast.getTextOfLatestToast());
        assertNull(signIn("carl@example.com", "12345"));
        assertEquals(badPassword, ShadowToast.getTextOfLatestToast());

        assertNull(signUp("", "secret1", "secret1"));
        assertEquals(badEmail, ShadowToast.getTextOfLatestToast());
        assertNull(signUp("carl@example.com", "12345", "12345"));
        assertEquals(badPassword, ShadowToast.getTextOfLatestToast());
        // The passwords differ only in case, so the match is expected to be case-sensitive.
        assertNull(signUp("carl@example.com", "secret1", "Secret1"));
        assertEquals(activity.getString(R.string.passwords_non_equals), ShadowToast.getTextOfLatestToast());
    }
}
