package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

/** The media files, named by their sha256, in one folder of the files dir. */
public final class FileCache {
    public final File dir;
    /** Free bytes where the folder lies. */
    public Supplier<Long> freeSpace;

    public FileCache(Context context) {
        this.dir = new File(context.getFilesDir(), "media");
        dir.mkdirs();
        this.freeSpace = dir::getUsableSpace;
    }

    public final Set<String> listNames() {
        String[] names = dir.list();
        return names == null ? new LinkedHashSet<>() : new LinkedHashSet<>(Arrays.asList(names));
    }

    public final File fileFor(String name) {
        return new File(dir, name);
    }
}
