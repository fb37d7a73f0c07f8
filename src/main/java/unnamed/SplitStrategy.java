package unnamed;

/** Splits text where its matcher matches. */
public final class SplitStrategy {
    public final SingleCharMatcher matcher;

    public SplitStrategy(SingleCharMatcher matcher) {
        this.matcher = matcher;
    }
}
