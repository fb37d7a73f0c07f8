package unnamed;

import kotlinx.serialization.internal.GeneratedSerializer;

/** kotlinx's GeneratedSerializer under another name. */
public interface PluginSerializer extends GeneratedSerializer {
}
