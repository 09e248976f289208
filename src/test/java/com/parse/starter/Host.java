package com.parse.starter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** What the tests share: the main loop run until the app's background work is done, and the app's server. */
final class Host {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Creates a row through the server's REST API, which, unlike the SDK, lets it keep a fixed id. */
    static int post(String className, String json) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HttpURLConnection http = (HttpURLConnection) new URL(app.getString(R.string.parse_server_url) + "classes/" + className).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("X-Parse-Application-Id", app.getString(R.string.parse_app_id));
        http.setRequestProperty("X-Parse-Client-Key", app.getString(R.string.parse_client_key));
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return http.getResponseCode();
    }
}
