package unnamed;

import kotlin.Lazy;

/** A value built once on first use, by Kotlin's own lazy. */
public class SerializerRef implements Lazy {
    public final Lazy lazy;

    public SerializerRef(Lazy lazy) {
        this.lazy = lazy;
    }

    @Override
    public final Object getValue() {
        return lazy.getValue();
    }

    @Override
    public final boolean isInitialized() {
        return lazy.isInitialized();
    }
}
