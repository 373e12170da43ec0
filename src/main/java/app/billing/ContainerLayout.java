/*
 * Plain LinearLayout, built only from a Context, that adds no behavior.
 */
package app.billing;

import android.content.Context;
import android.widget.LinearLayout;

public final class ContainerLayout extends LinearLayout {
    public ContainerLayout(Context context) {
        super(context);
    }
}
