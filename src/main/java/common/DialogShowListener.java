package common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/**
 * Colours the buttons of a dialog with the accent colour once it shows; the number names the
 * dialog and changes nothing.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public DialogShowListener(AlertDialog alertDialog, int dialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = alertDialog.getButton(which);
            if (button != null) {
                button.setTextColor(Theme.getInstance().accentColor);
            }
        }
    }
}
