package common;

import android.content.DialogInterface;

/**
 * Cancel button of the app's dialogs; dialog tells which dialog it belongs to.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int dialog;

    public DialogCancelListener(int dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
