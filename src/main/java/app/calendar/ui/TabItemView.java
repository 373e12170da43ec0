/*
 * Draws one bottom-bar tab: a 24 dp icon centered over a rounded 64 by 32 dp highlight pill, with
 * a small bold label below, in an 80 dp tall item. The icon and pill share a RelativeLayout
 * wrapper so both center on the same point. A vertical LinearLayout stacks that wrapper above the
 * label. setActive animates the pill on or off and tints the icon in the accent or text color,
 * while setIcon and setLabel fill in content after construction.
 */
package app.calendar.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.Theme;
import app.calendar.util.ViewUtils;

public final class TabItemView extends RelativeLayout {

    public final TextView label;
    public final ImageView icon;
    public final FrameLayout highlight;

    public TabItemView(Context context) {
        super(context);
        label = new TextView(getContext());
        icon = new ImageView(getContext());
        highlight = new FrameLayout(getContext());
        setClickable(true);
        setFocusable(true);
        setBackgroundColor(Theme.getInstance().backgroundColor);
        ViewUtils.setSize(icon, ViewUtils.dp(24));
        ViewUtils.centerInParent(icon);
        // The pill starts invisible, so no tab looks selected until setActive(true) is called.
        highlight.setAlpha(0f);
        int highlightColor = Theme.getInstance().highlightColor;
        int radius = ViewUtils.dp(16);
        PaintDrawable highlightBackground = new PaintDrawable(highlightColor);
        highlightBackground.setCornerRadius(radius);
        highlight.setBackground(highlightBackground);
        ViewUtils.setHeight(highlight, ViewUtils.dp(32));
        ViewUtils.setWidth(highlight, ViewUtils.dp(64));
        ViewUtils.centerInParent(highlight);
        RelativeLayout wrapper = new RelativeLayout(getContext());
        wrapper.addView(highlight);
        wrapper.addView(icon);
        int marginTop = ViewUtils.dp(8);
        ViewGroup.MarginLayoutParams params = ViewUtils.marginParams(wrapper);
        // marginParams may return null, so the top margin is set only when margin params exist.
        if (params != null) {
            params.topMargin = marginTop;
        }
        ViewUtils.setMargin(wrapper, ViewUtils.dp(8));

        label.setTextSize(12f);
        label.setAlpha(0.9f);
        label.setTypeface(label.getTypeface(), Typeface.BOLD);
        label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        label.setTextColor(Theme.getInstance().textColor);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wrapper);
        content.addView(label);
        ViewUtils.centerInParent(content);
        addView(content);

        ViewUtils.centerInParent(content);
        ViewUtils.layoutParams(wrapper).gravity = Gravity.CENTER;
        ViewUtils.layoutParams(label).gravity = Gravity.CENTER;
        ViewUtils.setHeight(this, ViewUtils.dp(80));
    }

    public void setActive(boolean active) {
        if (active) {
            // Resetting scale and alpha to 0 first makes the pill grow out from its center and
            // fade in on every activation, even if it was already showing.
            highlight.setScaleX(0);
            highlight.setAlpha(0);
            highlight.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .start();
            ViewUtils.tint(icon.getDrawable(), Theme.getInstance().accentColor);
        } else {
            // Deactivation only fades alpha; scaleX is left as it is and reset on the next
            // activation.
            highlight.animate()
                    .alpha(0f)
                    .start();
            ViewUtils.tint(icon.getDrawable(), Theme.getInstance().textColor);
        }
    }

    public void setIcon(int drawableId) {
        icon.setImageResource(drawableId);
        // New icons start in the accent tint; setActive later retints them for their state.
        ViewUtils.tint(icon.getDrawable(), Theme.getInstance().accentColor);
    }

    public void setLabel(int stringId) {
        label.setText(stringId);
    }
}
