package app.calendar.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.calendar.view.SettingsView;

/**
 * mode 1 starts a mail to the address the email item shows. The author item (mode 0) only shows
 * the author's name, so tapping it does nothing.
 */
public final class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsView settingsView;
    public final int mode;

    public SettingsItemClickListener(SettingsView settingsView, int mode) {
        this.settingsView = settingsView;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 1) {
            String address = ((SettingsItemView) view).description.getText().toString();
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
            settingsView.getContext().startActivity(Intent.createChooser(intent, null));
        }
    }
}
