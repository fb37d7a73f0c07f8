package unnamed;

/** IntValueSerializer under another name. */
public final class nk extends IntValueSerializer {
    public static final nk a = new nk();
}
