/*
 * Streams a file from ApiClient.download into a ".part" file in the cache, feeding every chunk to
 * a SHA-256 digest so the hash is known without a second read. The part is renamed to its final
 * name, and the callback told, only when the hex digest matches the manifest's sha256 or
 * verification is off.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.solrovan.audiobranding.core.ManifestFile;

/** Downloads one manifest file into the cache under its sha256, checking the bytes against it. */
public final class FileDownloader {
    public final ApiClient client;
    public final FileCache cache;
    public final CallbackAdapter callback;

    public FileDownloader(ApiClient client, FileCache cache, CallbackAdapter callback) {
        this.client = client;
        this.cache = cache;
        this.callback = callback;
    }

    public final Outcome download(ManifestFile file, boolean verifyChecksum) throws IOException, UnauthorizedException {
        File target = cache.fileFor(file.sha256);
        // The part file never carries the bare sha256 name, so an unfinished download is not taken
        // for a cached file.
        File partial = cache.fileFor(file.sha256 + ".part");
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = client.download(file.url); OutputStream out = new FileOutputStream(partial)) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // An I/O failure removes the half-written part before the exception goes on.
            partial.delete();
            throw e;
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Two lower-case hex digits per byte, so 32 digest bytes give 64 characters. The
            // comparison ignores case, so an upper-case manifest hash still matches.
            hex.append(String.format("%02x", b));
        }
        if (verifyChecksum && !hex.toString().equalsIgnoreCase(file.sha256)) {
            partial.delete();
            return Outcome.CHECKSUM_MISMATCH;
        }
        if (!partial.renameTo(target)) {
            throw new IOException("не удалось сохранить " + target);
        }
        callback.onDownloaded(file);
        return Outcome.DOWNLOADED;
    }
}
