package unnamed;

import android.util.Log;

import ru.solrovan.audiobranding.core.Manifest;
import ru.solrovan.audiobranding.core.ManifestFile;

/** Logs the sync's progress: the file just downloaded and how many of the manifest's are still missing. */
public final class SyncProgressTask {
    public final Manifest manifest;
    public final SyncController controller;

    public SyncProgressTask(Manifest manifest, SyncController controller, byte taskId) {
        this.manifest = manifest;
        this.controller = controller;
    }

    public final void invoke(ManifestFile file) {
        int left = Util.checkFiles(manifest, controller.cache.listNames()).toDownload.size();
        Log.i("Sync", manifest.contentVersion + ": скачан " + file.fileId + ", осталось " + left);
    }
}
