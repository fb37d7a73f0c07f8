/*
 * Runs a foreground service that owns an ExoPlayer, a HandlerThread for network work and a handler
 * on the main thread. onCreate queues the first tasks. runLibrarySync fetches the manifest, prunes
 * and fills the file cache, commits a complete manifest, reports stats and schedules the next
 * cycle after syncIntervalSeconds. The next cycle is skipped only when the session turns out to be
 * unauthorized. flushPendingSync pairs the last playback request and its time with the player
 * position for a report, then queues a sync. Volatile fields carry state between these threads.
 */
package ru.solrovan.audiobranding.player;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import ru.solrovan.audiobranding.core.Manifest;
import ru.solrovan.audiobranding.core.ManifestFile;
import ru.solrovan.audiobranding.player.data.Session;
import ru.solrovan.audiobranding.player.ui.ActivationActivity;

import unnamed.ApiClient;
import unnamed.CallbackAdapter;
import unnamed.Checks;
import unnamed.CollectionAdds;
import unnamed.FileCache;
import unnamed.FileCheck;
import unnamed.FileDownloader;
import unnamed.IterableJoin;
import unnamed.IterableSizes;
import unnamed.ManifestParser;
import unnamed.Outcome;
import unnamed.PlaybackItem;
import unnamed.PlaybackReportTask;
import unnamed.PlayerServiceCompanion;
import unnamed.PlayerServiceTask;
import unnamed.ServicePlayerListener;
import unnamed.SetOps;
import unnamed.StatsReporter;
import unnamed.StringUtil;
import unnamed.SyncController;
import unnamed.SyncDone;
import unnamed.SyncError;
import unnamed.SyncPending;
import unnamed.SyncProgressTask;
import unnamed.SyncUnauthorized;
import unnamed.UnauthorizedException;
import unnamed.UnexpectedResultException;
import unnamed.Util;

/**
 * Фоновое проигрывание: foreground-сервис, ExoPlayer и цикл «скачать манифест и файлы → отправить
 * статистику».
 */
public final class PlayerService extends Service {
    /**
     * Static helper that BootReceiver uses, through start(context), to launch this service.
     */
    public static final PlayerServiceCompanion Companion = new PlayerServiceCompanion();
    /**
     * player, networkThread and networkHandler are set in onCreate. A method that reads one of
     * them while it is still null ends in Checks.uninitialized followed by throw null, which
     * raises an exception.
     */
    public ExoPlayer player;
    public HandlerThread networkThread;
    public Handler networkHandler;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because these fields are written and read on different threads. lastSyncTime and
     * pendingRequest are taken and cleared together by flushPendingSync.
     */
    public volatile LocalDateTime lastSyncTime;
    public volatile PlaybackItem pendingRequest;
    public volatile Manifest currentManifest;
    /**
     * Status text of the last sync, passed to the stats report; empty means no error.
     */
    public volatile String errorMessage = "";

    /** Интервал между синхронизациями в секундах; сервер может прислать новый в ответ на отчёт статистики. */
    public int syncIntervalSeconds = 300;

    public final PlayerApp getPlayerApp() {
        Application application = getApplication();
        application.getClass();
        return (PlayerApp) application;
    }

    public final void flushPendingSync() {
        // The report uses these local copies. Both fields are then cleared so that a later flush
        // does not report the same request again.
        PlaybackItem prevRequest = this.pendingRequest;
        LocalDateTime prevTime = this.lastSyncTime;
        ExoPlayer engine = this.player;
        if (engine == null) {
            Checks.uninitialized("player");
            throw null;
        }
        // The position is read before clearing and goes to the report task with the request and
        // its time.
        long position = engine.getCurrentPosition();
        this.pendingRequest = null;
        this.lastSyncTime = null;
        // A report is posted only when both a request and its time were recorded, but a sync is
        // queued either way.
        if (prevRequest != null && prevTime != null) {
            Handler handler = this.networkHandler;
            if (handler == null) {
                Checks.uninitialized("net");
                throw null;
            }
            handler.post(new PlaybackReportTask(this, prevRequest, prevTime, position));
        }
        postSyncTask();
    }

    public final Notification buildNotification(String str) {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // The channel is created only when it is missing, so later calls reuse it. Low importance
        // keeps the notification silent.
        if (notificationManager.getNotificationChannel("playback") == null) {
            notificationManager.createNotificationChannel(new NotificationChannel("playback", getString(2130968576), NotificationManager.IMPORTANCE_LOW));
        }
        // Тап по уведомлению открывает окно активации
        PendingIntent openActivation = PendingIntent.getActivity(this, 0, new Intent(this, ActivationActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // setOngoing keeps the notification from being swiped away. The PendingIntent is marked
        // immutable because recent Android releases require an explicit mutability flag.
        Notification build = new Notification.Builder(this, "playback")
                .setContentTitle(getString(2130968576))
                .setContentText(str)
                .setSmallIcon(2130837504)
                .setContentIntent(openActivation)
                .setOngoing(true)
                .build();
        build.getClass();
        return build;
    }

    /**
     * Queues the task on the network thread instead of running it inline, so callers on the main
     * thread never block.
     */
    public final void postSyncTask() {
        Handler handler = this.networkHandler;
        if (handler != null) {
            handler.post(new PlayerServiceTask(this, (byte) 2));
        } else {
            Checks.uninitialized("net");
            throw null;
        }
    }

    /**
     * Runs one sync cycle synchronously on the calling thread, with blocking I/O. result starts as
     * SyncUnauthorized and keeps that value only when an UnauthorizedException breaks out of the
     * labeled block. Every other exit from the block assigns its own outcome.
     */
    public final void runLibrarySync() {
        SyncController controller = (SyncController) getPlayerApp().syncController.getValue();
        Object result = SyncUnauthorized.INSTANCE;
        FileCache cache = controller.cache;
        Session session = controller.sessionStore.load();
        sync: {
            if (session == null) {
                result = Outcome.NO_SESSION;
            } else {
                String previousJson = session.liveManifest;
                ApiClient client = controller.client;
                // The token is set on the shared client before the manifest request, and the
                // downloads below reuse the same client.
                client.token = session.token;
                Object response;
                try {
                    // вызываемый код не объявляет это проверяемое исключение
                    if (false) {
                        throw (UnauthorizedException) null;
                    }
                    response = client.fetchManifest(session.liveVersion);
                } catch (UnauthorizedException e) {
                    controller.sessionStore.file.delete();
                    controller.client.token = null;
                    break sync;
                } catch (IOException e) {
                    // A network failure keeps the exception message, or a fixed text when it has
                    // none. The cycle still goes on to report and reschedule.
                    String message = e.getMessage();
                    result = new SyncError(message == null
                            ? "\u0441\u0435\u0442\u044c \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430"
                            : message);
                    break sync;
                }
                // A NOT_MODIFIED response leaves the cache untouched. Any other response is
                // treated as manifest JSON text.
                if (response == Outcome.NOT_MODIFIED) {
                    result = Outcome.UP_TO_DATE;
                } else {
                    String manifestJson = (String) response;
                    Manifest manifest;
                    try {
                        manifest = ManifestParser.parse(manifestJson);
                    } catch (Exception e) {
                        result = new SyncError("\u043c\u0430\u043d\u0438\u0444\u0435\u0441\u0442 \u043d\u0435 \u0440\u0430\u0437\u043e\u0431\u0440\u0430\u043d: "
                                + e.getMessage());
                        break sync;
                    }
                    FileCheck check = Util.checkFiles(manifest, cache.listNames());
                    List missing = check.toDownload;
                    // The manifest is committed at once only when the check finds nothing to
                    // download and nothing unavailable.
                    if (missing.isEmpty() && check.unavailable.isEmpty()) {
                        result = controller.commit(manifest, manifestJson, session, check.summary);
                    } else if (!check.unavailable.isEmpty()) {
                        result = new SyncPending(missing.size(),
                                "\u0441\u0435\u0440\u0432\u0435\u0440 \u043d\u0435 \u043e\u0442\u0434\u0430\u043b \u0444\u0430\u0439\u043b\u044b: "
                                .concat(IterableJoin.joinToString(check.unavailable, null, null, null, null, 63)));
                    } else {
                        // Оставляем файлы нового и прежнего манифестов, остальное из кэша удаляем
                        Iterable files = manifest.files;
                        ArrayList<String> names = new ArrayList<>(IterableSizes.collectionSizeOrDefault(files, 10));
                        for (ManifestFile file : (Iterable<ManifestFile>) files) {
                            names.add(file.sha256);
                        }
                        // keep holds sha256 values, and cache entries are matched against it by
                        // name.
                        LinkedHashSet<String> keep = new LinkedHashSet<>(names);
                        // An empty previousJson means there is no earlier live manifest, so only
                        // the new manifest's files are kept.
                        if (previousJson.length() > 0) {
                            try {
                                Iterable previousFiles = ManifestParser.parse(previousJson).files;
                                ArrayList<String> previousNames = new ArrayList<>(IterableSizes.collectionSizeOrDefault(previousFiles, 10));
                                for (ManifestFile file : (Iterable<ManifestFile>) previousFiles) {
                                    previousNames.add(file.sha256);
                                }
                                CollectionAdds.addAll(previousNames, keep);
                            } catch (Exception e) {
                                // прежний манифест не разобран — его файлы не сохраняем
                            }
                        }
                        // Example: with cache names {a, b, c}, a new manifest of {a} and a
                        // previous one of {b}, only c is deleted.
                        for (String name : (Set<String>) SetOps.minus(cache.listNames(), keep)) {
                            cache.fileFor(name).delete();
                        }
                        Iterator iterator = missing.iterator();
                        // required sums sizeBytes over the missing files only, since files already
                        // in the cache need no space.
                        long required = 0L;
                        while (iterator.hasNext()) {
                            required += ((ManifestFile) iterator.next()).sizeBytes;
                        }
                        // 64 МБ запаса сверх размера докачиваемых файлов
                        if (((Number) cache.freeSpace.get()).longValue() < required + 67108864L) {
                            // Example: two missing files of 10 MB each need at least 84 MB free
                            // (20 MB plus the margin). With less free space nothing is downloaded,
                            // and the pending count is the number of missing files.
                            result = new SyncPending(missing.size(),
                                    "\u043d\u0435 \u0445\u0432\u0430\u0442\u0430\u0435\u0442 \u043c\u0435\u0441\u0442\u0430 \u043d\u0430 \u0434\u0438\u0441\u043a\u0435");
                        } else {
                            // Download progress goes to a SyncProgressTask wrapped in a
                            // CallbackAdapter.
                            FileDownloader downloader = new FileDownloader(controller.client, controller.cache,
                                    new CallbackAdapter(new SyncProgressTask(manifest, controller, (byte) 1)));
                            int mismatches = 0;
                            // Files are downloaded in manifest order. A checksum mismatch is
                            // counted and the loop moves on, while an I/O error or an unauthorized
                            // error abandons the rest of the batch.
                            for (ManifestFile file : (List<ManifestFile>) missing) {
                                Outcome outcome;
                                try {
                                    // вызываемый код не объявляет это проверяемое исключение
                                    if (false) {
                                        throw (UnauthorizedException) null;
                                    }
                                    outcome = downloader.download(file, true);
                                } catch (UnauthorizedException e) {
                                    controller.sessionStore.file.delete();
                                    controller.client.token = null;
                                    break sync;
                                } catch (IOException e) {
                                    String message = e.getMessage();
                                    result = new SyncError(message == null
                                            ? "\u043e\u0431\u0440\u044b\u0432 \u0437\u0430\u043a\u0430\u0447\u043a\u0438"
                                            : message);
                                    break sync;
                                }
                                if (Checks.equal(outcome, Outcome.CHECKSUM_MISMATCH)) {
                                    mismatches++;
                                    continue;
                                }
                                // Any outcome other than DOWNLOADED or CHECKSUM_MISMATCH throws
                                // UnexpectedResultException, which this method does not catch.
                                if (!Checks.equal(outcome, Outcome.DOWNLOADED)) {
                                    throw new UnexpectedResultException();
                                }
                            }
                            // The cache is checked again instead of trusting the loop. The
                            // manifest is committed only when this fresh check finds nothing to
                            // download and nothing unavailable; otherwise the files still missing
                            // are counted as pending.
                            FileCheck recheck = Util.checkFiles(manifest, cache.listNames());
                            if (recheck.toDownload.isEmpty() && recheck.unavailable.isEmpty()) {
                                result = controller.commit(manifest, manifestJson, session, recheck.summary);
                            } else {
                                // The status includes the mismatch count when any file failed its
                                // checksum, and uses a plain text otherwise.
                                String status = mismatches > 0
                                        ? StringUtil.concat(mismatches,
                                        "\u043d\u0435 \u0441\u043e\u0448\u043b\u0438\u0441\u044c \u0441\u0443\u043c\u043c\u044b: ")
                                        : "\u0434\u043e\u043a\u0430\u0447\u0438\u0432\u0430\u0435\u043c";
                                result = new SyncPending(recheck.toDownload.size(), status);
                            }
                        }
                    }
                }
            }
        }
        // Only SyncDone replaces currentManifest, which is read back from the controller after the
        // commit.
        if (result instanceof SyncDone) {
            this.currentManifest = ((SyncController) getPlayerApp().syncController.getValue()).manifest();
            this.errorMessage = "";
        } else if (result instanceof SyncUnauthorized) {
            // Сессия отозвана — следующий цикл не планируем.
            this.mainHandler.post(new PlayerServiceTask(this, (byte) 3));
            return;
        } else if (result instanceof SyncError) {
            this.errorMessage = ((SyncError) result).message;
        } else if (result instanceof SyncPending) {
            this.errorMessage = ((SyncPending) result).message;
        } else {
            // NO_SESSION, UP_TO_DATE and any other result clear the status text.
            this.errorMessage = "";
        }

        try {
            // вызываемый код не объявляет это проверяемое исключение
            if (false) {
                throw (UnauthorizedException) null;
            }
            StatsReporter reporter = (StatsReporter) getPlayerApp().statsReporter.getValue();
            // The report sends the current request's track id, or an empty string when there is
            // none, together with the status text.
            PlaybackItem item = this.pendingRequest;
            String trackId = item != null ? item.trackId() : null;
            // Only a positive value replaces syncIntervalSeconds; null, zero or a negative number
            // keep the old interval. For example, 600 puts the next cycle 600 s away.
            Number interval = reporter.report(trackId != null ? trackId : "", this.errorMessage);
            if (interval != null) {
                int intValue = interval.intValue();
                if (intValue > 0) {
                    this.syncIntervalSeconds = intValue;
                }
            }
            ((StatsReporter) getPlayerApp().statsReporter.getValue()).flush();
        } catch (UnauthorizedException e) {
            // An unauthorized error during reporting deletes the session file and clears the token
            // on the client held by downloadState. It then posts the same main-thread task as the
            // revoked-session branch and skips rescheduling.
            getPlayerApp().getSessionStore().file.delete();
            ((ApiClient) getPlayerApp().downloadState.getValue()).token = null;
            this.mainHandler.post(new PlayerServiceTask(this, (byte) 3));
            return;
        }
        Handler handler = this.networkHandler;
        if (handler != null) {
            // Multiplying by 1000L does the arithmetic in long, so the default 300 s becomes
            // 300000 ms without int overflow.
            handler.postDelayed(new PlayerServiceTask(this, (byte) 1), this.syncIntervalSeconds * 1000L);
        } else {
            Checks.uninitialized("net");
            throw null;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that clients cannot bind to.
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // startForeground runs before the slower setup below, so the service enters the foreground
        // right after creation.
        startForeground(1, buildNotification("\u0417\u0430\u043f\u0443\u0441\u043a"));
        // The thread is started before its looper is read; getLooper waits until the started
        // thread has one.
        HandlerThread thread = new HandlerThread("audio-branding-net");
        thread.start();
        this.networkThread = thread;
        HandlerThread handlerThread = this.networkThread;
        if (handlerThread != null) {
            this.networkHandler = new Handler(handlerThread.getLooper());
        } else {
            Checks.uninitialized("network");
            throw null;
        }
        ExoPlayer engine = new ExoPlayer.Builder(this).build();
        // WAKE_MODE_LOCAL holds a CPU wake lock during playback, so audio keeps going with the
        // screen off.
        engine.setWakeMode(C.WAKE_MODE_LOCAL);
        engine.addListener(new ServicePlayerListener(this));
        this.player = engine;
        Handler handler = this.networkHandler;
        if (handler == null) {
            Checks.uninitialized("net");
            throw null;
        }
        // The tag 0 task and then the sync task run in this order on the network thread, because a
        // handler's queue keeps posting order.
        handler.post(new PlayerServiceTask(this, (byte) 0));
        postSyncTask();
    }

    @Override
    public final void onDestroy() {
        // Queued work is dropped from both handlers before the network thread quits, so no waiting
        // task starts afterwards. quitSafely still lets a task that is already running finish.
        this.mainHandler.removeCallbacksAndMessages(null);
        Handler handler = this.networkHandler;
        if (handler == null) {
            Checks.uninitialized("net");
            throw null;
        }
        handler.removeCallbacksAndMessages(null);
        HandlerThread handlerThread = this.networkThread;
        if (handlerThread == null) {
            Checks.uninitialized("network");
            throw null;
        }
        handlerThread.quitSafely();
        ExoPlayer engine = this.player;
        if (engine == null) {
            Checks.uninitialized("player");
            throw null;
        }
        // The player is released last, after network tasks can no longer be scheduled.
        engine.release();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is Service.START_STICKY: if the system kills the service it is recreated, and onCreate
        // starts the sync loop again. The intent and startId are ignored.
        return 1;
    }
}
