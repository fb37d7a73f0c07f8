/*
 * Wraps a Kotlin lazy of the initializer in a SerializerRef.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/** Lazies giving a SerializerRef. */
public final class LazySerializers {
    public static SerializerRef lazy(Function0 initializer) {
        return new SerializerRef(Lazies.lazy(initializer));
    }
}
