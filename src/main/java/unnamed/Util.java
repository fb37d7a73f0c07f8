package unnamed;

import java.util.ArrayList;
import java.util.Set;

import ru.solrovan.audiobranding.core.Manifest;
import ru.solrovan.audiobranding.core.ManifestFile;

/** SerializationUtils under another name, and the cache check. */
public final class Util extends SerializationUtils {
    /** Files of the manifest not among the cached names: with a url to download, else unavailable. */
    public static FileCheck checkFiles(Manifest manifest, Set<String> cachedNames) {
        ArrayList<ManifestFile> toDownload = new ArrayList<>();
        ArrayList<String> unavailable = new ArrayList<>();
        for (ManifestFile file : (Iterable<ManifestFile>) manifest.files) {
            if (cachedNames.contains(file.sha256)) {
                continue;
            }
            if (file.url.isEmpty()) {
                unavailable.add(file.fileId);
            } else {
                toDownload.add(file);
            }
        }
        String summary = "файлов: " + manifest.files.size() + ", скачать: " + toDownload.size()
                + ", недоступно: " + unavailable.size();
        return new FileCheck(toDownload, unavailable, summary);
    }
}
