package unnamed;

import kotlin.Lazy;

/** SerializerRef under another name. */
public final class gm extends SerializerRef {
    public gm(Lazy lazy) {
        super(lazy);
    }
}
