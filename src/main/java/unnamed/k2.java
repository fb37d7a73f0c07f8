package unnamed;

import kotlin.jvm.functions.Function0;

/** Lazies under its short member name, giving a gm. */
public final class k2 {
    public static gm E(Function0 initializer) {
        return new gm(Lazies.lazy(initializer));
    }
}
