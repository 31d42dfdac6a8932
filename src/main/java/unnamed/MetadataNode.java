/*
 * A plain mutable holder of one int of flags, with no behavior.
 */
package unnamed;

public class MetadataNode {
    public int flags;
}
