/*
 * Models a timeline with exactly one window and one period, both of the same duration, for one
 * media entry. The period is identified by the shared PERIOD_UID object, which is compared by
 * reference. Every method that takes an index accepts only index 0, which matches the counts of 1
 * that the timeline reports.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/** Timeline with a single window holding a single period. */
public final class SinglePeriodTimeline extends MediaTimeline {
    public static final Object PERIOD_UID = new Object();
    public final boolean isLive;
    public final MediaConfig manifest;
    public final MediaEntry mediaItem;
    public final long periodDurationUs;
    public final long windowDurationUs;

    static {
        ClipBuilder clipBuilder = new ClipBuilder();
        new IndexedFactory((byte) 28);
        List list = Collections.EMPTY_LIST;
        ArrayImmutableList emptyList = BaseImmutableList.EMPTY;
        ImmutableEntries emptyEntries = ImmutableEntries.EMPTY;
        MediaConfigBuilder configBuilder = new MediaConfigBuilder();
        MediaRequestInfo requestInfo = MediaRequestInfo.EMPTY;
        Uri uri = Uri.EMPTY;
        if (uri != null) {
            new LocalMediaInfo(uri, null, null, list, emptyEntries, -9223372036854775807L);
        }
        int defaultValue = MediaEntry.DEFAULT_VALUE;
        new ClipSettings(clipBuilder);
        new MediaConfig(configBuilder);
        MediaMetadataInfo metadata = MediaMetadataInfo.EMPTY;
    }

    /**
     * The single duration sets both the period length and the window length.
     */
    public SinglePeriodTimeline(long durationUs, boolean isLive, boolean useConfig, MediaEntry mediaItem) {
        this.periodDurationUs = durationUs;
        this.windowDurationUs = durationUs;
        this.isLive = isLive;
        // getClass makes a null mediaItem fail with NullPointerException before any field takes
        // it.
        mediaItem.getClass();
        this.mediaItem = mediaItem;
        // The manifest is the entry's config only when useConfig is true; otherwise it is null.
        this.manifest = useConfig ? mediaItem.config : null;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        // Only the PERIOD_UID instance itself maps to index 0; any other object, including null,
        // gives -1.
        if (PERIOD_UID != obj) {
            return -1;
        }
        return 0;
    }

    @Override
    public final TimelinePeriod getPeriod(int i, TimelinePeriod period, boolean setIds) {
        // The bound of 1 means that 0 is the only valid index, which matches getPeriodCount.
        ArgumentChecks.checkIndex(i, 1);
        // With setIds false, the period is filled without a uid.
        Object uid = setIds ? PERIOD_UID : null;
        PeriodExtras none = PeriodExtras.NONE;
        period.set(null, uid, 0, this.periodDurationUs, 0L, false);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        ArgumentChecks.checkIndex(i, 1);
        return PERIOD_UID;
    }

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, long positionUs) {
        ArgumentChecks.checkIndex(i, 1);
        Object uid = TimelineWindow.SINGLE_UID;
        window.set(this.mediaItem, this.isLive, false, this.manifest, 0L, this.windowDurationUs);
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
};
