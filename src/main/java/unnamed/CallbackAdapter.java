package unnamed;

import ru.solrovan.audiobranding.core.ManifestFile;

/** Hands the downloader's progress to the sync's progress task. */
public final class CallbackAdapter {
    public final SyncProgressTask task;

    public CallbackAdapter(SyncProgressTask task) {
        this.task = task;
    }

    public final void onDownloaded(ManifestFile file) {
        task.invoke(file);
    }
}
