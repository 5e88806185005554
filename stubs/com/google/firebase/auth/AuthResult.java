package com.google.firebase.auth;

/**
 * Stand-in for the result type of a Firebase Auth sign-in; the signed-in user is read from
 * {@link FirebaseAuth#getCurrentUser()}.
 */
public interface AuthResult {
}
