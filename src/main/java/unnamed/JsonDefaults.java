package unnamed;

/** The app's one Json. */
public final class JsonDefaults {
    public static final JsonInstance json = JsonHolder.JSON;
}
