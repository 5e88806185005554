package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stand-in for a Google Play services task, here always complete: it failed with an exception,
 * or succeeded when there is none.
 */
public class Task<T> {

    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
