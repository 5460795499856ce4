package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import express.whatson.fragments.SplashScreenFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import whatsonserver.WhatsOnServer;

/**
 * Starts the server replacement from the seed file for each test, and the app against it.
 */
public abstract class AppTestBase {

    protected WhatsOnServer server;

    @Before
    public void startServer() throws Exception {
        server = new WhatsOnServer("stubs/seed.json");
        server.start(8080);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Launches MainActivity with the intent: the splash with the navigation hidden, then, after
     * three seconds and the app settings, the tabs.
     */
    public static MainActivity startApp(Intent intent) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof SplashScreenFragment);
        assertEquals(View.GONE, activity.mBottomBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.mNavController != null;
            }
        });
        return activity;
    }

    /**
     * Runs the main looper until the condition holds: server answers arrive on OkHttp's threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("The app did not get there in time");
    }
}
