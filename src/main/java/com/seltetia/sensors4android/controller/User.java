package com.seltetia.sensors4android.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.seltetia.sensors4android.views.activity.MainActivity;

/**
 * The user of the app, signed up and signed in through Firebase Auth.
 */

public class User {

    // Firebase Auth refuses shorter passwords
    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * @return the id of the signed-in user, under which the devices are stored
     */
    public static String getId() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * Signs in and opens the main screen, or shows why it failed.
     */
    public static void logIn(Activity activity, String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, openMainScreen(activity));
    }

    /**
     * Creates the account, which signs it in, and opens the main screen, or shows why it failed.
     */
    public static void create(Activity activity, String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(activity, openMainScreen(activity));
    }

    private static OnCompleteListener<AuthResult> openMainScreen(final Activity activity) {
        return new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                } else {
                    Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
    }
}
