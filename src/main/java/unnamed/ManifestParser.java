/*
 * Decodes manifest JSON with the app's shared Json and the Manifest serializer.
 */
package unnamed;

import ru.solrovan.audiobranding.core.Manifest;

/** The manifest from its JSON. */
public final class ManifestParser {
    public static Manifest parse(String json) {
        return (Manifest) JsonHolder.JSON.decode(json, Manifest.Companion.serializer());
    }
}
