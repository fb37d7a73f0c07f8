/*
 * Provides shared splitters on ':' and '*', plus per-instance mutable state: a byte of flags, a
 * modification counter and a list of items.
 */
package unnamed;

import java.util.ArrayList;

public final class DelimiterHolder {
    public static final TextSplitter colonSplitter = new TextSplitter(new SplitStrategy(new SingleCharMatcher(':')));
    public static final TextSplitter starSplitter = new TextSplitter(new SplitStrategy(new SingleCharMatcher('*')));
    public byte flags = 0;
    public int modCount;
    public final ArrayList items = new ArrayList();
}
