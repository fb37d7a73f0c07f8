package unnamed;

/** Makes the app's values that need no app: 12 is the ApiClient. */
public final class DefaultFactory implements ValueFactory {
    /** The backend's base address, a system property so that a device or a run can set it. */
    public static final String BACKEND_PROPERTY = "audiobranding.backend";
    public final byte kind;

    public DefaultFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        if (kind == 12) {
            return new ApiClient(System.getProperty(BACKEND_PROPERTY, "http://localhost:8080/"));
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
