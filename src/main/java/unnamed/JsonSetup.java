package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/** Settings of the app's Json: keys it does not know are skipped. */
public final class JsonSetup implements Function1 {
    public JsonSetup(byte id) {
    }

    @Override
    public final Object invoke(Object builder) {
        ((JsonBuilder) builder).setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }
}
