package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Kotlin's empty map. */
public final class yd {
    public static final Map d = MapsKt.emptyMap();
}
