package common;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import app.calendar.util.ViewUtils;

/**
 * The colour palette shared by every view. MainActivity fills it with the dark colours in night
 * mode and calls applyLightColors otherwise, before any view is created.
 */
public final class Theme {
    private static final Theme INSTANCE = new Theme();

    public int accentColor;
    public int onAccentColor;
    public int highlightColor;
    public int highlightColorTranslucent;
    public int highlightColorTransparent;
    public int neutralColor;
    public int backgroundColor;
    public int surfaceColor;
    public int surfaceVariantColor;
    public int surfaceHighColor;
    public int textColor;
    public int dividerColor;
    public int outlineColor;

    private Theme() {
        applyLightColors();
    }

    public static Theme getInstance() {
        return INSTANCE;
    }

    public void applyLightColors() {
        accentColor = Color.parseColor("#00875A");
        onAccentColor = Color.parseColor("#FFFFFF");
        highlightColor = Color.parseColor("#FFD54F");
        highlightColorTranslucent = Color.parseColor("#5500875A");
        highlightColorTransparent = Color.parseColor("#0000875A");
        neutralColor = Color.parseColor("#E0E0E0");
        backgroundColor = Color.parseColor("#F7F7FA");
        surfaceColor = Color.parseColor("#FFFFFF");
        surfaceVariantColor = Color.parseColor("#ECEDF2");
        surfaceHighColor = Color.parseColor("#E2E4EC");
        textColor = Color.parseColor("#1B1B1F");
        dividerColor = Color.parseColor("#C7C7CC");
        outlineColor = Color.parseColor("#C7C7CC");
    }

    /**
     * The rounded surface behind the statistics cards and the chart.
     */
    public static Drawable cardBackground() {
        return ViewUtils.roundedBackground(INSTANCE.surfaceColor, INSTANCE.outlineColor, ViewUtils.dp(16));
    }
}
