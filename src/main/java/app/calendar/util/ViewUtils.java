/*
 * Helpers that build and adjust views in code. dp turns density-independent units into pixels. The
 * size and margin setters fetch margin-capable layout params, creating them when the view has
 * none, change one field and set them back on the view. centerInParent does the same for
 * RelativeLayout parents, and the rest tint drawables, build rounded backgrounds and name months
 * in the device language.
 */
package app.calendar.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.DateFormatSymbols;

/**
 * Small helpers for building views in code. Views that have no layout params yet get
 * LinearLayout.LayoutParams, which the parent converts when the view is added.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Uses the system display density, not a context's, and rounds to the nearest pixel: at
     * density 2.75, dp(8) is 22 and dp(1) is 3.
     */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The view's LinearLayout params, created from whatever params it had.
     */
    public static LinearLayout.LayoutParams layoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params already of this type are returned as they are, so edits to the result act on the
        // view's own params.
        if (params instanceof LinearLayout.LayoutParams) {
            return (LinearLayout.LayoutParams) params;
        }
        LinearLayout.LayoutParams linear;
        // Margin params are tested before plain params so existing margins are copied into the new
        // object; the plain constructor keeps only width and height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            linear = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        } else if (params != null) {
            linear = new LinearLayout.LayoutParams(params);
        } else {
            // A view with no params yet gets wrap_content in both directions.
            linear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Stored on the view so the next call finds and reuses this object instead of converting
        // again.
        view.setLayoutParams(linear);
        return linear;
    }

    /**
     * The view's margin params, or null when its params have no margins.
     */
    public static ViewGroup.MarginLayoutParams marginParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params : null;
    }

    /**
     * Prefers any existing margin params, whatever their subtype, and converts to LinearLayout
     * params only when the view has none with margins, so it never returns null.
     */
    private static ViewGroup.MarginLayoutParams params(View view) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        return params != null ? params : layoutParams(view);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.width = width;
        // Setting the params back, even when they are the same object, requests a new layout so
        // the change is shown.
        view.setLayoutParams(params);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Each of the two calls sets the params back and requests a layout.
     */
    public static void setSize(View view, int size) {
        setWidth(view, size);
        setHeight(view, size);
    }

    public static void matchParent(View view) {
        setWidth(view, ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(view, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void wrapHeight(View view) {
        setHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Minimum height lives on the view, not in its layout params, so the params are not touched.
     */
    public static void setMinHeight(View view, int height) {
        view.setMinimumHeight(height);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public static void setMargin(View view, int margin) {
        setMargins(view, margin, margin, margin, margin);
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = params(view);
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setPaddingAll(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * Centres the view in a RelativeLayout parent. A view without params spans the parent's
     * width.
     */
    public static void centerInParent(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        RelativeLayout.LayoutParams relative;
        // Existing RelativeLayout params keep their other rules; CENTER_IN_PARENT is added to
        // them.
        if (params instanceof RelativeLayout.LayoutParams) {
            relative = (RelativeLayout.LayoutParams) params;
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            relative = new RelativeLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        } else if (params != null) {
            relative = new RelativeLayout.LayoutParams(params);
        } else {
            // Unlike layoutParams, a view without params gets match_parent width, so the centring
            // only moves it vertically until its width changes.
            relative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        relative.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(relative);
    }

    public static void tint(Drawable drawable, int color) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource; null is ignored.
            drawable.mutate().setTint(color);
        }
    }

    /**
     * A rounded rectangle filled with fillColor and edged with a 1dp line of strokeColor.
     */
    public static Drawable roundedBackground(int fillColor, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setStroke(dp(1), strokeColor);
        // radius is taken as pixels, while the stroke width is converted from 1dp here.
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * The name of a zero-based month in the context's language.
     */
    public static String monthName(Context context, int month) {
        // month is zero-based as in Calendar.MONTH, so 0 gives January's name; a negative index
        // throws ArrayIndexOutOfBoundsException.
        return DateFormatSymbols.getInstance(context.getResources().getConfiguration().getLocales().get(0)).getMonths()[month];
    }
}
