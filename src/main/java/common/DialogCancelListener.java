package common;

import android.content.DialogInterface;

/**
 * Cancel button of the app's dialogs; the number names the dialog and changes nothing.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(int dialog) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
