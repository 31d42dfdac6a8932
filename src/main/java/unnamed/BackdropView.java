/*
 * A fully black view whose alpha is set once at construction, so only that fraction of black
 * covers what is drawn beneath it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A black view at the given alpha, dimming what lies under it. */
public class BackdropView extends View {
    public BackdropView(Context context, float alpha) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setAlpha(alpha);
    }
}
