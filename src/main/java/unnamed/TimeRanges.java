package unnamed;

import java.time.LocalTime;

/** Time-of-day ranges. */
public final class TimeRanges {
    /** start <= time < end; when end is not after start the range runs across midnight. */
    public static boolean isWithin(LocalTime start, LocalTime end, LocalTime time) {
        if (end.isAfter(start)) {
            return !time.isBefore(start) && time.isBefore(end);
        }
        return !time.isBefore(start) || time.isBefore(end);
    }
}
