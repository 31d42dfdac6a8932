/*
 * Abstract, so each property gets a subclass; the constructor only forwards its naming arguments
 * to PropertyReference1Impl.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;

/** A Kotlin property reference named by its owner, name, JVM getter signature and flags. */
public abstract class PropertyAccessor extends PropertyReference1Impl {
    public PropertyAccessor(Class<?> owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
