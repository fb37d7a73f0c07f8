/*
 * Declares the abstract queries of a timeline: windows and periods are counted and read by index,
 * and a period's index and its uid convert both ways.
 */
package unnamed;

/** Windows of media, each made of periods. */
public abstract class MediaTimeline {
    public abstract int getWindowCount();

    public abstract TimelineWindow getWindow(int index, TimelineWindow window, long positionUs);

    public abstract int getPeriodCount();

    public abstract TimelinePeriod getPeriod(int index, TimelinePeriod period, boolean setIds);

    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int index);
}
