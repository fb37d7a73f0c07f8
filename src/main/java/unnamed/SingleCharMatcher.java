/*
 * Holds the one character that a split looks for.
 */
package unnamed;

/** Matches one character. */
public final class SingleCharMatcher {
    public final char match;

    public SingleCharMatcher(char match) {
        this.match = match;
    }
}
