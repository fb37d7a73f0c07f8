/*
 * Drives the activation screen under Robolectric against a backend stub that is started before
 * each test and stopped after it. The send helper types a code, clicks the activate button and
 * waits for the outcome. The tests then check what the app kept and started: a session, a client
 * with the token and a started PlayerService on success, or nothing at all on refusal.
 */
package ru.solrovan.audiobranding.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;
import ru.solrovan.audiobranding.R;
import ru.solrovan.audiobranding.player.data.Session;
import ru.solrovan.audiobranding.player.ui.ActivationActivity;
import unnamed.ApiClient;

/** The launcher screen: a code is typed and sent. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private BackendStub stub;
    private final PlayerApp app = (PlayerApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        stub = TestSupport.startStub();
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Types the code, presses the button and waits for the reply; gives the activity. */
    private ActivationActivity send(String code) throws InterruptedException {
        ActivationActivity activity = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.status);
        ((EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.activate).performClick();
        // The reply arrives off the main thread, so the loop sleeps 5 ms and idles the main looper
        // each round to let the result be posted. It stops when the activity finishes, when the
        // status starts with the refusal prefix, or after 1000 rounds, about five seconds.
        for (int i = 0; i < 1000 && !activity.isFinishing() && !status.getText().toString().startsWith("неизв"); i++) {
            Thread.sleep(5);
            TestSupport.idleMain();
        }
        return activity;
    }

    @Test
    public void aKnownCodeStoresTheSessionAndStartsThePlayer() throws Exception {
        ActivationActivity activity = send("DEMO-2026");
        assertTrue(activity.isFinishing());
        Session session = app.getSessionStore().load();
        assertEquals(17, session.objectId);
        assertEquals("Europe/Moscow", session.timezone);
        // The stored token must be one that the stub issued, and the client held by downloadState
        // must carry that same token.
        assertTrue(stub.tokens.containsKey(session.token));
        assertEquals(session.token, ((ApiClient) app.downloadState.getValue()).token);
        assertEquals(PlayerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aRefusedCodeShowsTheRefusalAndStoresNothing() throws Exception {
        ActivationActivity activity = send("WRONG");
        assertEquals("неизвестный код активации", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        assertFalse(activity.isFinishing());
        // A refused code must leave no session behind and start no service.
        assertNull(app.getSessionStore().load());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
