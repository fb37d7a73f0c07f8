/*
 * Checks library collection, media and serialization classes by building them by hand and
 * asserting on what they do. The first test fills a probe table the way the immutable set reads
 * it, then checks lookup and order on it, on a map key set and on a multimap key view. The second
 * checks ad-schedule text, a one-period timeline, seek points, a duration wrapper and a primitive
 * descriptor.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kotlinx.serialization.descriptors.PrimitiveKind;

/** The library fragments, each through its own code. */
public class FragmentsTest {
    @Test
    public void theImmutableSetsProbeTheirTablesAndViewTheirMaps() {
        Object[] elements = {"a", "b", "c"};
        Object[] table = new Object[8];
        for (Object element : elements) {
            // The table has 8 slots, so the index is the smeared hash masked with 7; a taken slot
            // moves to the next one, wrapping at 7, and contains has to probe the same way.
            int index = MiscUtils.smearedHash(element) & 7;
            while (table[index] != null) {
                index = (index + 1) & 7;
            }
            table[index] = element;
        }
        ArrayBackedImmutableSet set = new ArrayBackedImmutableSet(42, 7, 3, elements, table);
        assertTrue(set.contains("a") && set.contains("b") && set.contains("c"));
        assertFalse(set.contains("z"));
        // A null lookup gives false and does not throw.
        assertFalse(set.contains(null));
        assertFalse(ArrayBackedImmutableSet.EMPTY.contains("a"));
        // Iteration follows the elements array, not the table's slot order.
        assertEquals(List.of("a", "b", "c"), new ArrayList<>(set));
        assertEquals(List.of("a", "b", "c"), set.asList());

        ArrayImmutableMap map = new ArrayImmutableMap(new Object[] {"k1", "k2"}, new Object[] {1, null}, 2);
        MapKeySet keys = new MapKeySet(map, new KeysList(map));
        assertTrue(keys.contains("k1"));
        // k2 maps to null, and contains treats a key whose value is null as absent, while
        // iteration at the next line still lists it.
        assertFalse(keys.contains("k2"));
        assertEquals(List.of("k1", "k2"), new ArrayList<>(keys));

        MapBasedMultimap owner = new MapBasedMultimap();
        // 3 is the number of values below: two under x, none under y, one under z.
        owner.totalSize = 3;
        Map<String, List<Integer>> backing = new LinkedHashMap<>();
        backing.put("x", new ArrayList<>(List.of(1, 2)));
        backing.put("y", new ArrayList<>(List.of()));
        backing.put("z", new ArrayList<>(List.of(3)));
        MapKeySetView view = new MapKeySetView(owner, backing);
        assertTrue(view.remove("x"));
        // Removing x took its two values off the total, leaving 1; removing y, whose list is
        // empty, reports false and leaves the total at 1.
        assertFalse(view.remove("y"));
        assertEquals(1, owner.totalSize);
        view.clear();
        // Clearing takes off z's one value, bringing the total to 0, and empties the backing map.
        assertEquals(0, owner.totalSize);
        assertTrue(backing.isEmpty());
    }

    @Test
    public void theMediaFragmentsDoWhatTheirCodeSays() {
        assertEquals("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[])", AdSchedule.EMPTY.toString());
        AdGroupData group = new AdGroupData(6, new int[] {0, 1, 2, 3, 4, 9}, new AdMediaItem[0],
                new long[] {1, 2, 3, 4, 5, 6}, new String[0], new AdExtra[0]);
        String text = new AdSchedule(new AdGroupData[] {group}).toString();
        // States 0 to 4 print as _, R, S, P and !; the unknown state 9 prints ?, each paired in
        // order with its duration.
        assertTrue(text, text.contains("ads=[ad(state=_, durationUs=1), ad(state=R, durationUs=2), ad(state=S, "
                + "durationUs=3), ad(state=P, durationUs=4), ad(state=!, durationUs=5), ad(state=?, durationUs=6)])"));
        // An index of -1 on the empty schedule gives a group with a count of 0 and does not throw.
        assertEquals(0, AdSchedule.EMPTY.getAdGroup(-1).count);

        MediaEntry entry = new MediaEntry(new MediaConfig(new MediaConfigBuilder()));
        SinglePeriodTimeline timeline = new SinglePeriodTimeline(5000, true, true, entry);
        TimelinePeriod period = timeline.getPeriod(0, new TimelinePeriod(), true);
        assertSame(SinglePeriodTimeline.PERIOD_UID, period.uid);
        assertEquals(5000, period.durationUs);
        // The period's uid is filled only when the third argument is true.
        assertNull(timeline.getPeriod(0, new TimelinePeriod(), false).uid);
        assertEquals(-1, timeline.getIndexOfPeriod(new Object()));
        TimelineWindow window = timeline.getWindow(0, new TimelineWindow(), 0);
        assertEquals(5000, window.durationUs);
        assertSame(entry.config, window.config);
        assertTrue(window.isLive);
        // The timeline has one period, so index 1 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> timeline.getUidOfPeriod(1));

        assertThrows(IllegalArgumentException.class, () -> new SeekPoint(-1, 0));
        assertEquals(new SeekPoint(1, 2), new SeekPoint(1, 2));
        assertEquals(33, new SeekPoint(1, 2).hashCode());

        ProgressivePeriod source = new ProgressivePeriod();
        DurationWrapper wrapper = new DurationWrapper(source, () -> 7);
        source.durationUs = 9;
        // The wrapper returns the source's current duration, 9, which was set after construction,
        // not the supplier's 7.
        assertEquals(9, wrapper.durationUs());

        PrimitiveDescriptor descriptor = new PrimitiveDescriptor("X", PrimitiveKind.STRING.INSTANCE);
        assertSame(PrimitiveKind.STRING.INSTANCE, descriptor.getKind());
        assertEquals(new PrimitiveDescriptor("X", PrimitiveKind.STRING.INSTANCE), descriptor);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> descriptor.getElementName(0));
        // A primitive descriptor has no elements, so asking for element 0 throws with this
        // message.
        assertEquals("Primitive descriptor X does not have elements", e.getMessage());
    }
}
