/*
 * Adds only a constructor that hands the serial name, serializer and element count straight to
 * PluginDescriptor.
 */
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** PluginDescriptor under another name. */
public final class GeneratedSerialDescriptor extends PluginDescriptor {
    public GeneratedSerialDescriptor(String serialName, GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }
}
