/*
 * Four pointer-event modes whose ordinals run from NONE at 0 to AUTO at 3.
 */
package unnamed;

public enum PointerEvents {
    NONE,
    BOX_NONE,
    BOX_ONLY,
    AUTO;

    PointerEvents() {
    }
}
