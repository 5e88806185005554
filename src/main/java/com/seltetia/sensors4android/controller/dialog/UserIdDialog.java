package com.seltetia.sensors4android.controller.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.seltetia.sensors4android.R;
import com.seltetia.sensors4android.controller.User;

/**
 * A class for all dialog that will show the id of the user.
 * @see AlertDialog
 */

public class UserIdDialog extends AlertDialog.Builder {

    /**
     * Default constructor.
     * @param context Context (Activity or Fragment).
     */
    public UserIdDialog(Context context){
        super(context);
        // The dialog cannot be dismissed with back or an outside touch, so the button is the only
        // way to close it.
        setCancelable(false);
        setTitle(context.getString(R.string.user_id_dialog_title));
        // The user id is appended straight after the message text, with no separator added here.
        setMessage(context.getString(R.string.user_id_dialog_message)+ User.getId());
        // A null listener still closes the dialog on click; nothing else happens.
        setPositiveButton(context.getString(R.string.user_id_button), null);
    }
}
