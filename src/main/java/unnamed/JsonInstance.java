package unnamed;

import kotlinx.serialization.json.Json;

/** JsonCodec under another name. */
public final class JsonInstance extends JsonCodec {
    public JsonInstance(Json json) {
        super(json);
    }
}
