package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Kotlin's addAll, the elements given first. */
public final class CollectionAdds {
    public static boolean addAll(Iterable elements, Collection target) {
        return CollectionsKt.addAll(target, elements);
    }
}
