/*
 * The callback a ClickListener uses to close its overlay.
 */
package unnamed;

/** The owner of an overlay. */
public interface OverlayHost {
    void dismiss();
}
