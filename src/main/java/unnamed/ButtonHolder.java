/*
 * Builds a full-screen BackdropView at alpha 0.3 whose clicks go to a ClickListener of kind 2
 * bound to the overlay host.
 */
package unnamed;

import android.view.ViewGroup;

public final class ButtonHolder {
    public final BackdropView view;

    public ButtonHolder(ViewContext context, OverlayHost host) {
        // Throws NullPointerException if context is null.
        context.getClass();


        BackdropView backdrop = new BackdropView(context, alpha);

        backdrop.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backdrop.setOnClickListener(new ClickListener(2, host));
        this.view = backdrop;
    }

    public final float alpha = 0.3F;

   public OverlayCallback callback;
}
