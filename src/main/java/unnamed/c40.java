package unnamed;

/** UnknownFieldIndexException under another name. */
public final class c40 extends UnknownFieldIndexException {
    public c40(int index) {
        super(index);
    }
}
