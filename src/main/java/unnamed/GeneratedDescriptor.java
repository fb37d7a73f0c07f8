/*
 * Passes the serial name, generated serializer and element count unchanged to PluginDescriptor's
 * constructor.
 */
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** PluginDescriptor under another name. */
public final class GeneratedDescriptor extends PluginDescriptor {
    public GeneratedDescriptor(String serialName, GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }
}
