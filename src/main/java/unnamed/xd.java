package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's empty list. */
public final class xd {
    public static final List d = CollectionsKt.emptyList();
}
