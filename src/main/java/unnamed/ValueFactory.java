package unnamed;

/** Makes one of the app's values. */
public interface ValueFactory {
    Object create();
}
