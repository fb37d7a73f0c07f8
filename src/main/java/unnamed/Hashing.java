package unnamed;

/** One step of a data class's hashCode. */
public class Hashing {
    public static int combine(int hash, int factor, Object value) {
        return (hash + value.hashCode()) * factor;
    }
}
