/*
 * Click listener dispatching on a fixed kind to its OverlayHost; a click with any kind other than
 * 2 does nothing.
 */
package unnamed;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final OverlayHost host;

    public ClickListener(int kind, OverlayHost host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Kind 2 (the backdrop) dismisses the overlay.
        if (this.kind == 2) {
            this.host.dismiss();
        }
    }
}
