package jack.martin.mykeyboard.myphotokeyboard.love;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jack.martin.mykeyboard.myphotokeyboard.love.activities.JTSplashScreen;

/**
 * Does the host's part: serves the remote config on config_url, creates the lifecycle provider and
 * starts and follows the app's activities as Android would.
 */
public class AppHarness {
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private HttpServer server;

    /**
     * Resolved against the working directory, so this only finds the file when run from the folder
     * that holds stubs/.
     */
    public static String sampleConfig() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/remote_config.txt")), StandardCharsets.UTF_8);
    }

    /** Serves the remote config on this machine, where config_url points. */
    public void serve(final int status, final String body) throws IOException {
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.config_url));
        // The port comes from config_url, so that URL must name one. Without a port, getPort gives
        // -1 and the socket address cannot be built.
        server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext(uri.getPath(), new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Every request to the path gets the same status and body, however often the app
                // asks.
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(status, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
        // A server with no executor of its own answers on its own thread, not on the main looper.
        server.start();
    }

    /** Starts the launcher activity and follows each activity it starts, until none is started. */
    public Activity launch() {
        // This runs before the first activity, so the process lifecycle sees it start. The
        // authority is the one the lifecycle-process library declares for this package.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "jack.martin.mykeyboard.myphotokeyboard.love.lifecycle-process");
        ActivityController<? extends Activity> current = Robolectric.buildActivity(JTSplashScreen.class).setup();
        screens.add(current);
        Intent next;
        // only the launcher waits, for the remote config; a later screen starts none by itself
        for (long wait = 10000; (next = waitForStartedActivity(wait)) != null; wait = 0) {
            // The old screen pauses before the new one is created, as on a device.
            current.pause();
            ActivityController<? extends Activity> started = Robolectric.buildActivity(activityClass(next), next).setup();
            // A screen that did not finish stays paused; close() ends it with the rest.
            if (current.get().isFinishing())
                current.stop().destroy();
            screens.add(current = started);
        }
        return current.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Only explicit intents work here. An implicit one has no component and fails with a
            // NullPointerException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pumps the main looper, where the HTTP client and the ads answer, at least once. */
    public static Intent waitForStartedActivity(long millis) {
        Application application = RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + millis;
        do {
            // Runs every message due now, including answers the HTTP client and the ad stubs post
            // from elsewhere.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(application).getNextStartedActivity();
            if (intent != null)
                return intent;
            try {
                // Gives the server and client threads time to answer before the next pump.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if no activity had started.
                return null;
            }
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    /** Sends the app to the background: its screen stops and the process lifecycle follows. */
    public static void background(ActivityController<? extends Activity> screen) {
        screen.pause().stop();
        // The process lifecycle reports a stop only after a short delay, so the clock is moved
        // past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Ends the screens still open, so the process lifecycle is stopped for the next test. */
    public void close() {
        for (ActivityController<? extends Activity> screen : screens)
            screen.close();
        // This moves the clock past the delayed process stop, so the next test starts from a
        // stopped process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The server is null when serve() was never called.
        if (server != null)
            server.stop(0);
    }
}
