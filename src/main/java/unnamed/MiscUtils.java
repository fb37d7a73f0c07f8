package unnamed;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** A file's text, and the hash spread that hash tables index with. */
public final class MiscUtils {
    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** The object's hashCode with its bits spread, so that the low bits differ. */
    public static int smearedHash(Object value) {
        return 0x1b873593 * Integer.rotateLeft(value.hashCode() * 0xcc9e2d51, 15);
    }
}
