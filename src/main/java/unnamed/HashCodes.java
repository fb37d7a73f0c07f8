package unnamed;

/** Hashing under another name. */
public final class HashCodes extends Hashing {
}
