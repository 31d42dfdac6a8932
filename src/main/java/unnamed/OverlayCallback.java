package unnamed;

/** The callback a ButtonHolder holds. */
public interface OverlayCallback {
}
