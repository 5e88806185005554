package com.seltetia.sensors4android.views.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.controller.User;

/**
 * SimpleActivity which contains a form to sign up.
 */

public class SignUpActivity extends AppCompatActivity {
    // View Data Item
    private EditText inputEmail;
    private EditText inputPassword;
    private EditText inputCPassword;

    // View Control Item
    private Button btnSignUp;

    /**
     * Methods associated with the setup of the Activity, such as loading the layout and associate the
     * view components with their respective variables and then assigning them their corresponding actions
     * @param savedInstanceState Activity state at startup
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load Activity Layout
        setContentView(R.layout.activity_sign_up);

        // Data entry controls
        inputEmail = findViewById(R.id.sign_up_email_input);
        inputPassword = findViewById(R.id.sign_up_password_input);
        inputCPassword = findViewById(R.id.sign_up_cpassword_input);

        // Buttons that call model functions
        btnSignUp = findViewById(R.id.sign_up_btn_sign_up);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before validation, whatever the result.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // All three rules must hold: a valid email, a valid password, and a confirmation
                // equal to it. The comparison is exact and case-sensitive, with no trimming.
                if(User.isValidEmail(inputEmail.getText().toString()) &&
                    User.isValidPassword(inputPassword.getText().toString()) &&
                    inputPassword.getText().toString().equals(inputCPassword.getText().toString())) {
                    // The confirmation is only compared and is never passed to User.create.
                    User.create(SignUpActivity.this, inputEmail.getText().toString(),
                            inputPassword.getText().toString());
                } else if(!User.isValidEmail(inputEmail.getText().toString())) {
                    // The rules are checked in order: email, then password, then match. Only the
                    // first failure is reported, so a click shows one toast.
                    Toast.makeText(SignUpActivity.this,
                            getString(R.string.email_bad_formatted), Toast.LENGTH_SHORT).show();
                } else if(!User.isValidPassword(inputPassword.getText().toString())){
                    Toast.makeText(SignUpActivity.this,
                            getString(R.string.password_bad_formatted), Toast.LENGTH_SHORT).show();
                } else if(!inputPassword.getText().toString().equals(inputCPassword.getText().toString())){
                    // Reached only when email and password are valid but the two passwords differ,
                    // so this condition is always true here.
                    Toast.makeText(SignUpActivity.this,
                            getString(R.string.passwords_non_equals), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
