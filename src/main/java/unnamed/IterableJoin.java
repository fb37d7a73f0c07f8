/*
 * Calls Kotlin's joinToString with no limit and "..." as truncation text, so every element is
 * joined.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's joinToString; bit i of defaultMask gives argument i its default. */
public final class IterableJoin {
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int defaultMask) {
        // For example, mask 3 joins with ", " and no prefix but keeps the given postfix, so [1, 2]
        // with postfix "]" gives "1, 2]".
        return CollectionsKt.joinToString(iterable,
                (defaultMask & 1) != 0 ? ", " : separator,
                (defaultMask & 2) != 0 ? "" : prefix,
                (defaultMask & 4) != 0 ? "" : postfix,
                -1, "...",
                (defaultMask & 32) != 0 ? null : transform);
    }
}
