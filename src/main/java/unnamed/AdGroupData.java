package unnamed;

/** One ad group: per ad its state, media item, duration, id and extra data. */
public final class AdGroupData {
    public final int count;
    public final int[] states;
    public final AdMediaItem[] mediaItems;
    public final long[] durationsUs;
    public final String[] ids;
    public final AdExtra[] extras;

    public AdGroupData(int count, int[] states, AdMediaItem[] mediaItems, long[] durationsUs, String[] ids,
            AdExtra[] extras) {
        this.count = count;
        this.states = states;
        this.mediaItems = mediaItems;
        this.durationsUs = durationsUs;
        this.ids = ids;
        this.extras = extras;
    }
}
