/*
 * Holds one window's media item, live and dynamic flags, config, default position and duration in
 * mutable fields that set() overwrites together.
 */
package unnamed;

/** One window of a timeline, filled by set(). */
public final class TimelineWindow {
    /**
     * One shared object; since Object.equals is identity, only this very instance equals it.
     */
    public static final Object SINGLE_UID = new Object();
    public MediaEntry mediaItem;
    public boolean isLive;
    public boolean isDynamic;
    public MediaConfig config;
    public long defaultPositionUs;
    public long durationUs;

    public final TimelineWindow set(MediaEntry mediaItem, boolean isLive, boolean isDynamic, MediaConfig config,
            long defaultPositionUs, long durationUs) {
        this.mediaItem = mediaItem;
        this.isLive = isLive;
        this.isDynamic = isDynamic;
        this.config = config;
        this.defaultPositionUs = defaultPositionUs;
        this.durationUs = durationUs;
        return this;
    }
}
