/*
 * Returns Kotlin's set minus: a new set without the given elements.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/** Kotlin's set minus. */
public final class SetOps {
    public static Set minus(Set set, Iterable elements) {
        return SetsKt.minus(set, elements);
    }
}
