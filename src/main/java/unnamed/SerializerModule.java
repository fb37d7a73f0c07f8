/*
 * Holds the kotlinx SerializersModule that a Json instance looks serializers up in.
 */
package unnamed;

import kotlinx.serialization.modules.SerializersModule;

/** A Json's kotlinx serializers module. */
public final class SerializerModule {
    public final SerializersModule module;

    public SerializerModule(SerializersModule module) {
        this.module = module;
    }
}
