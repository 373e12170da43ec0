/*
 * A vertical card with a label TextView above a larger, centred value TextView; SummaryView uses
 * one for each statistic. The constructor builds and styles both views, applies the theme's card
 * background, 8dp margins and a 120dp height, and sets layout weight 1 so that cards share a
 * horizontal row by weight. setLabel and setValue only replace the text.
 */
package calendar.summary;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.Theme;
import app.calendar.util.ViewUtils;

public final class StatCard extends LinearLayout
{
    public final TextView labelView;
    public final TextView valueView;

    public void setLabel(String label)
    {
        this.labelView.setText(label);
    }

    public void setValue(String value)
    {
        this.valueView.setText(value);
    }

    public StatCard(Context context)
    {
        super(context);
        this.labelView = new TextView(getContext());
        this.valueView = new TextView(getContext());

        setOrientation(LinearLayout.VERTICAL);

        int padding = ViewUtils.dp(16);

        // Text sizes are in sp, the unit TextView.setTextSize(float) uses, so the value is drawn
        // at twice the label's size.
        labelView.setTextSize(16);
        labelView.setTextColor(Theme.getInstance().textColor);
        ViewUtils.setWidth(this.labelView, LayoutParams.MATCH_PARENT);
        labelView.setPadding(padding, padding, padding, padding);

        valueView.setTextSize(32);
        valueView.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        valueView.setTextColor(Theme.getInstance().textColor);
        ViewUtils.setWidth(valueView, LayoutParams.MATCH_PARENT);
        valueView.setPadding(ViewUtils.dp(16), ViewUtils.dp(4), ViewUtils.dp(16), ViewUtils.dp(16));

        addView(labelView);
        addView(valueView);

        setBackground(Theme.cardBackground());
        ViewUtils.setMargin(this, ViewUtils.dp(8));

        ViewUtils.setHeight(this, ViewUtils.dp(120));
        LayoutParams params = ViewUtils.layoutParams(this);
        params.weight = 1;
    }
}
