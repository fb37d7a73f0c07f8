/*
 * Holds an ordered array of ad groups and renders them as a debug string in which each ad's state
 * becomes one character. A negative index returns a shared empty placeholder group built once in
 * the static initializer. An index at or past the group count falls through to the array and
 * throws. Equality and hashing depend on the group count and on each group's own equals and
 * hashCode.
 */
package unnamed;

import java.util.Arrays;

public final class AdSchedule {
    public static final AdSchedule EMPTY = new AdSchedule(new AdGroupData[0]);
    public static final AdGroupData PLACEHOLDER_GROUP;
    public final int adGroupCount;
    /**
     * The constructor keeps the caller's array itself, so later writes to that array change this
     * schedule and its hash.
     */
    public final AdGroupData[] adGroups;

    public AdSchedule(AdGroupData[] groups) {
        this.adGroupCount = groups.length;
        this.adGroups = groups;
    }

    public final AdGroupData getAdGroup(int i) {
        if (i < 0) {
            return PLACEHOLDER_GROUP;
        }
        return this.adGroups[i];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdSchedule.class != obj.getClass()) {
            return false;
        }
        AdSchedule other = (AdSchedule) obj;
        // Arrays.equals compares the groups one by one with their equals, so two schedules built
        // from distinct but equal arrays are equal.
        return this.adGroupCount == other.adGroupCount && Arrays.equals(this.adGroups, other.adGroups);
    }

    @Override
    public final int hashCode() {
        // Built from the same two inputs as equals, so equal schedules hash alike.
        return Arrays.hashCode(this.adGroups) + (this.adGroupCount * 29791 + 1) * 961;
    }

    static {
        // The template's arrays are all empty, so each copy below has length zero and both fill
        // calls cover empty ranges. The placeholder ends up with no ads and a first constructor
        // argument of 0 instead of the template's -1.
        AdGroupData template = new AdGroupData(-1, new int[0], new AdMediaItem[0], new long[0], new String[0], new AdExtra[0]);
        int[] states = template.states;
        int stateCount = states.length;
        int stateSize = Math.max(0, stateCount);
        int[] copiedStates = Arrays.copyOf(states, stateSize);
        Arrays.fill(copiedStates, stateCount, stateSize, 0);
        long[] durations = template.durationsUs;
        int durationCount = durations.length;
        int durationSize = Math.max(0, durationCount);
        long[] copiedDurations = Arrays.copyOf(durations, durationSize);
        Arrays.fill(copiedDurations, durationCount, durationSize, -9223372036854775807L);
        AdMediaItem[] copiedItems = Arrays.copyOf(template.mediaItems, 0);
        String[] copiedIds = Arrays.copyOf(template.ids, 0);
        AdExtra[] extras = template.extras;
        AdExtra[] copiedExtras = Arrays.copyOf(extras, Math.max(0, extras.length));
        PLACEHOLDER_GROUP = new AdGroupData(0, copiedStates, copiedItems, copiedDurations, copiedIds, copiedExtras);
        MediaUtil.intToKey(1);
        MediaUtil.intToKey(2);
        MediaUtil.intToKey(3);
        MediaUtil.intToKey(4);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdPlaybackState(adsId=");
        // The ads id and resume position always print as null and 0, and each group's time and
        // resume offset always print as 0, whatever the groups hold.
        sb.append((Object) null);
        sb.append(", adResumePositionUs=");
        sb.append(0L);
        sb.append(", adGroups=[");
        for (int i = 0; i < this.adGroups.length; i++) {
            sb.append("adGroup(timeUs=0, contentResumeOffsetUs=0, ads=[");
            this.adGroups[i].getClass();
            this.adGroups[i].getClass();
            // There is one entry per element of states, and durationsUs is read at the same index,
            // so it must be at least as long as states.
            for (int i2 = 0; i2 < this.adGroups[i].states.length; i2++) {
                sb.append("ad(state=");
                int state = this.adGroups[i].states[i2];
                // State 0 prints '_', 1 'R', 2 'S', 3 'P', 4 '!' and anything else '?'; for
                // example states {1, 3, 7} print as R, P and ?.
                if (state == 0) {
                    sb.append('_');
                } else if (state == 1) {
                    sb.append('R');
                } else if (state != 2) {
                    if (state != 3) {
                        if (state != 4) {
                            sb.append('?');
                        } else {
                            sb.append('!');
                        }
                    } else {
                        sb.append('P');
                    }
                } else {
                    sb.append('S');
                }
                sb.append(", durationUs=");
                sb.append(this.adGroups[i].durationsUs[i2]);
                sb.append(')');
                // Separators go only between entries, never after the last one.
                if (i2 < this.adGroups[i].states.length - 1) {
                    sb.append(", ");
                }
            }
            sb.append("])");
            if (i < this.adGroups.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("])");
        return sb.toString();
    }
}
