package unnamed;

/** CollectionUtils under another name. */
public final class IterableSizes extends CollectionUtils {
}
