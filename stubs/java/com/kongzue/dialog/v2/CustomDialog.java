// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for Kongzue Dialog v2's CustomDialog (com.kongzue.dialog.v2).
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog showing a layout of the caller's: show(context, layout, bindView) inflates it, lets the
 * caller bind its views, and shows it. It is not cancelable by back or outside taps; the caller's
 * own buttons close it with doDismiss().
 */
public class CustomDialog {

    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private final AlertDialog dialog;

    private CustomDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static CustomDialog show(Context context, int layoutRes, BindView bindView) {
        View root = LayoutInflater.from(context).inflate(layoutRes, null);
        CustomDialog custom = new CustomDialog(new AlertDialog.Builder(context)
                .setView(root)
                .setCancelable(false)
                .create());
        if (bindView != null) {
            bindView.onBind(custom, root);
        }
        custom.dialog.show();
        return custom;
    }

    public void doDismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
