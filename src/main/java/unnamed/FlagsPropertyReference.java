/*
 * Property reference to MetadataNode's flags field. get reads the field from the given node and
 * boxes it as an Integer, and one shared instance is kept in FLAGS.
 */
package unnamed;

public final class FlagsPropertyReference extends PropertyAccessor {
    public static final FlagsPropertyReference FLAGS = new FlagsPropertyReference(MetadataNode.class, "flags", "getFlags$kotlin_metadata()I", 0);

    public FlagsPropertyReference(Class owner, String name, String signature, int referenceFlags) {
        super(owner, name, signature, referenceFlags);
    }

    @Override
    public final Object get(Object obj) {
        // Throws ClassCastException if obj is not a MetadataNode.
        return Integer.valueOf(((MetadataNode) obj).flags);
    }
}
