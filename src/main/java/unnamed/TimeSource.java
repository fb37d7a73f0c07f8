package unnamed;

/** A clock. */
public interface TimeSource {
    Object now();
}
