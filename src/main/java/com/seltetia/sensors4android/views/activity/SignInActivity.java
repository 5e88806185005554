package com.seltetia.sensors4android.views.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.controller.User;

/**
 * SimpleActivity which contains a form to login.
 */

public class SignInActivity extends AppCompatActivity {

    // View Data Item
    private EditText inputEmail;
    private EditText inputPassword;

    // View Control Item
    private Button btnLogin;
    private TextView btnSignUp;

    /**
     * Methods associated with the setup of the Activity, such as loading the layout and associate the
     * view components with their respective variables and then assigning them their corresponding actions
     * @param savedInstanceState Activity state at startup
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load Activity Layout
        setContentView(R.layout.activity_sign_in);

        // Data entry controls
        inputEmail = findViewById(R.id.sign_in_email_input);
        inputPassword = findViewById(R.id.sign_in_password_input);

        // Buttons that call model functions
        btnLogin = findViewById(R.id.sign_in_btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden on every click, before the input is checked, whether or
                // not the login goes ahead.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Both fields are read again on each click, so the checks always use the current
                // text. Login starts only when both the email and the password pass the User
                // checks.
                if (User.isValidEmail(inputEmail.getText().toString()) &&
                        User.isValidPassword(inputPassword.getText().toString())) {
                    // What happens after login is left to User.logIn; this activity does not
                    // finish itself here.
                    User.logIn(SignInActivity.this,
                            inputEmail.getText().toString(),
                            inputPassword.getText().toString());
                } else if(!User.isValidEmail(inputEmail.getText().toString())) {
                    // The email is checked first, so a click shows at most one toast, and a bad
                    // email hides a bad password.
                    Toast.makeText(SignInActivity.this, getString(R.string.email_bad_formatted), Toast.LENGTH_SHORT).show();
                } else if(!User.isValidPassword(inputPassword.getText().toString())){
                    // Reached only with a valid email and an invalid password, so every rejected
                    // click shows exactly one message.
                    Toast.makeText(SignInActivity.this, getString(R.string.password_bad_formatted), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Control actions that call activities
        btnSignUp = findViewById(R.id.sign_in_btn_sign_up);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up opens on top of this screen, which stays in the back stack.
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
            }
        });
    }
}
