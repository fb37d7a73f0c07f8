package unnamed;

/** SerializerProvider under another name. */
public final class ll extends SerializerProvider {
    public ll(byte id) {
        super(id);
    }
}
