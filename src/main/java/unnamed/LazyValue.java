package unnamed;

/** A value its factory makes once, on the first getValue(). */
public final class LazyValue {
    public final ValueFactory factory;
    private Object value;

    public LazyValue(ValueFactory factory) {
        this.factory = factory;
    }

    public final synchronized Object getValue() {
        if (value == null) {
            value = factory.create();
        }
        return value;
    }
}
