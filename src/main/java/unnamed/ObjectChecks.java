package unnamed;

/** SerializationUtils under another name. */
public final class ObjectChecks extends SerializationUtils {
}
