package unnamed;

/** A download ended in an outcome that a download cannot have. */
public final class UnexpectedResultException extends IllegalStateException {
}
