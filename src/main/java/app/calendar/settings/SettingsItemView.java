/*
 * Builds a clickable horizontal row in code: a 24dp icon on the left, then a vertical column with
 * a 16sp label over a dimmer 14sp description, both in the theme's text colour.
 */
package app.calendar.settings;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.util.ViewUtils;
import common.Theme;

/**
 * One row of the about page: an icon beside a label and a description.
 */
public final class SettingsItemView extends LinearLayout {
    /**
     * These initialisers run after super(context) returns, so getContext() already holds the
     * context here.
     */
    public final ImageView icon = new ImageView(getContext());
    public final TextView label = new TextView(getContext());
    public final TextView description = new TextView(getContext());

    public SettingsItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // Padding goes through dp on each call, so the row keeps the same physical size on any
        // screen density.
        setPadding(ViewUtils.dp(24), ViewUtils.dp(8), ViewUtils.dp(16), ViewUtils.dp(8));
        ViewUtils.setSize(icon, ViewUtils.dp(24));
        addView(icon);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Left padding on the text column, not a margin on the icon, makes the 16dp gap between
        // icon and text.
        texts.setPadding(ViewUtils.dp(16), 0, 0, 0);
        label.setTextSize(16);
        label.setTextColor(Theme.getInstance().textColor);
        description.setTextSize(14);
        description.setTextColor(Theme.getInstance().textColor);
        // Alpha 0.7 dims the description against the label while both share one colour.
        description.setAlpha(0.7f);
        texts.addView(label);
        texts.addView(description);
        addView(texts);
    }

    public void setIcon(int drawableId) {
        icon.setImageResource(drawableId);
    }

    public void setLabel(int stringId) {
        label.setText(stringId);
    }

    public void setDescription(int stringId) {
        description.setText(stringId);
    }

    /**
     * Takes runtime text; SettingsItemClickListener later reads this text back as the mail
     * address.
     */
    public void setDescription(String text) {
        description.setText(text);
    }
}
