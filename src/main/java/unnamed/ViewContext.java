/*
 * A ContextWrapper that overrides nothing, so every call reaches its base Context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/** The Context that views are made with. */
public class ViewContext extends ContextWrapper {
    public ViewContext(Context base) {
        super(base);
    }
}
