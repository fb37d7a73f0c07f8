/*
 * Runs the activation screen. A tap trims the typed code and pairs it with the device's
 * ANDROID_ID, and a thread named activation sends them so the network call stays off the main
 * thread. On success, the reply's object id, token and timezone are saved as the session and the
 * token is put on the shared ApiClient. Only then is the player service started and the screen
 * closed. Any exception instead puts its message in the status line.
 */
package ru.solrovan.audiobranding.player.ui;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ru.solrovan.audiobranding.R;
import ru.solrovan.audiobranding.player.PlayerApp;
import ru.solrovan.audiobranding.player.data.Session;
import ru.solrovan.audiobranding.player.net.ActivateRequest;
import ru.solrovan.audiobranding.player.net.ActivateResponse;

import unnamed.ApiClient;
import unnamed.PlayerServiceCompanion;

/** Ввод кода активации: код уходит на сервер, ответ становится сессией устройства, и плеер запускается. */
public final class ActivationActivity extends Activity {
    /**
     * Kept as a field because the worker thread's callbacks write into it.
     */
    private TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation);
        EditText code = findViewById(R.id.code);
        Button activate = findViewById(R.id.activate);
        status = findViewById(R.id.status);
        activate.setOnClickListener(view -> activate(code.getText().toString().trim()));
    }

    private void activate(String code) {
        status.setText(R.string.activation_sending);
        PlayerApp app = (PlayerApp) getApplication();
        // ANDROID_ID can be null, and then an empty serial is sent.
        String serial = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ActivateRequest request = new ActivateRequest(code, serial != null ? serial : "");
        new Thread(() -> {
            ApiClient client = (ApiClient) app.downloadState.getValue();
            try {
                ActivateResponse response = client.activate(request);
                app.getSessionStore().save(new Session(response.objectId, response.token, response.timezone, "", ""));
                // Later requests through this same client carry the token as a Bearer header.
                client.token = response.token;
                runOnUiThread(() -> {
                    PlayerServiceCompanion.start(this);
                    finish();
                });
            } catch (Exception e) {
                runOnUiThread(() -> status.setText(e.getMessage()));
            }
        }, "activation").start();
    }
}
