package unnamed;

/** SerializationErrors under another name. */
public final class SerializationExceptions extends SerializationErrors {
}
