package unnamed;

/** SerializerProvider under another name. */
public final class SerializerInitializer extends SerializerProvider {
    public SerializerInitializer(byte id) {
        super(id);
    }
}
