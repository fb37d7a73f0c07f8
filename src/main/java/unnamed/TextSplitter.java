package unnamed;

/** Splits text by its strategy. */
public final class TextSplitter {
    public final SplitStrategy strategy;

    public TextSplitter(SplitStrategy strategy) {
        this.strategy = strategy;
    }
}
