// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for Kongzue Dialog v2's DialogSettings (com.kongzue.dialog.v2).
package com.kongzue.dialog.v2;

/** Global dialog settings; the style number is kept but the stand-in dialogs look the same for every style. */
public class DialogSettings {

    public static int style = 0;

    private DialogSettings() {
    }
}
