package unnamed;

/** The backend answered 401: the device's token is unknown or revoked. */
public final class UnauthorizedException extends Exception {
    public UnauthorizedException(String message) {
        super(message);
    }
}
