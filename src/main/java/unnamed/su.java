/*
 * Gives PluginDescriptor a constructor taking the same three arguments and a method l that adds
 * one named element, optional or not, through addElement.
 */
package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** PluginDescriptor under its short member names. */
public final class su extends PluginDescriptor {
    public su(String serialName, GeneratedSerializer serializer, int elementsCount) {
        super(serialName, serializer, elementsCount);
    }

    public final void l(String name, boolean isOptional) {
        addElement(name, isOptional);
    }
}
