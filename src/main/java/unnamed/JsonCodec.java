/*
 * Wraps a kotlinx Json. decode and encode turn text into values and back with the given strategy,
 * and module wraps the same Json's serializers module.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.json.Json;

/** One kotlinx Json and its serializers module. */
public class JsonCodec {
    public final Json json;
    public final SerializerModule module;

    public JsonCodec(Json json) {
        this.json = json;
        this.module = new SerializerModule(json.getSerializersModule());
    }

    /**
     * Text comes first here, while Json.decodeFromString takes the strategy first.
     */
    public final Object decode(String text, DeserializationStrategy deserializer) {
        return json.decodeFromString(deserializer, text);
    }

    public final String encode(SerializationStrategy serializer, Object value) {
        return json.encodeToString(serializer, value);
    }
}
