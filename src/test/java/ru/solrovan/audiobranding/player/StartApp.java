/*
 * Runs the whole app in one JVM for a person to watch, printing what happens instead of asserting.
 * System properties configure it: start.backend, start.code, start.boot and start.seconds, each
 * with a default. It finishes early when activation is refused. Otherwise it builds the service
 * from the intent the app itself started, pumps three loopers until the time runs out, and then
 * destroys the service.
 */
package ru.solrovan.audiobranding.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import ru.solrovan.audiobranding.R;
import unnamed.DefaultFactory;

/**
 * The app's start: Robolectric is the host and does Android's part only. It builds the app from
 * its manifest, opens the launcher activity, types the code and presses the button, creates the
 * service the app started (delivering BOOT_COMPLETED first when asked), then runs the loopers and
 * the player for the given time, printing the notification and what plays as they change.
 * Run by name, as the README says; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static void print(String line) {
        System.out.println("app: " + line);
    }

    @Test
    public void run() throws Exception {
        // start.backend, when set, replaces the default backend address the app is given.
        System.setProperty(DefaultFactory.BACKEND_PROPERTY, System.getProperty("start.backend", "http://localhost:8080/"));
        PlayerApp app = (PlayerApp) RuntimeEnvironment.getApplication();
        // The launcher activity is found from the app's own manifest rather than named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        String code = System.getProperty("start.code", "DEMO-2026");
        print("screen " + launcher.getSimpleName() + ", code typed: " + code);
        ((EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.activate).performClick();
        TextView status = activity.findViewById(R.id.status);
        // The text shown right after the click is the sending message. The loop waits, with no
        // time limit, until that text changes or the activity finishes.
        String sending = status.getText().toString();
        while (!activity.isFinishing() && status.getText().toString().equals(sending)) {
            Thread.sleep(10);
            TestSupport.idleMain();
        }
        // A changed status without finishing means activation did not succeed, so the status is
        // printed and the run ends.
        if (!activity.isFinishing()) {
            print("screen shows: " + status.getText());
            return;
        }
        Intent started = shadowOf(app).getNextStartedService();
        print("activated; the app started " + started.getComponent().getShortClassName());
        // With start.boot set, the service intent comes from the boot receiver instead of from the
        // activity.
        if (Boolean.getBoolean("start.boot")) {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            TestSupport.idleMain();
            started = shadowOf(app).getNextStartedService();
            print("after BOOT_COMPLETED the app started " + started.getComponent().getShortClassName());
        }
        // The service is created and then started with the intent the app produced, as Android
        // would do, using flags 0 and start id 1.
        ServiceController<PlayerService> controller = Robolectric.buildService(PlayerService.class, started).create()
                .startCommand(0, 1);
        PlayerService service = controller.get();
        print("notification: " + TestSupport.notificationText(service));
        String shown = TestSupport.notificationText(service);
        int logged = 0;
        // Runs for start.seconds of wall-clock time, 30 seconds when the property is unset.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("start.seconds", 30);
        while (System.currentTimeMillis() < end) {
            // Each round idles the network thread, the player's playback looper and 10 ms of the
            // main looper, so work on all three keeps moving.
            shadowOf(service.networkThread.getLooper()).idle();
            shadowOf(service.player.getPlaybackLooper()).idle();
            shadowOf(service.getMainLooper()).idleFor(Duration.ofMillis(10));
            List<ShadowLog.LogItem> sync = ShadowLog.getLogsForTag("Sync");
            // logged counts the Sync log lines already printed, so each line is printed exactly
            // once.
            for (; logged < sync.size(); logged++) {
                print("sync: " + sync.get(logged).msg);
            }
            String text = TestSupport.notificationText(service);
            // The notification text is printed only when it changes.
            if (!Objects.equals(text, shown)) {
                print("notification: " + text);
                shown = text;
            }
            Thread.sleep(1);
        }
        controller.destroy();
        print("stopped");
    }
}
