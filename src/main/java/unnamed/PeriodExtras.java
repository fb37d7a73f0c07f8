package unnamed;

/** A period's extra data. */
public final class PeriodExtras {
    public static final PeriodExtras NONE = new PeriodExtras();
}
