// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for Kongzue Dialog v2's MessageDialog (com.kongzue.dialog.v2).
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A title + message dialog with one button that calls the given listener. */
public class MessageDialog {

    private MessageDialog() {
    }

    public static void show(Context context, String title, String message, String buttonText,
                            DialogInterface.OnClickListener onOkListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, onOkListener)
                .show();
    }
}
