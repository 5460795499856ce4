package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import express.whatson.fragments.SplashScreenFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import whatsonserver.WhatsOnServer;

/**
 * Starts the server replacement from the seed file for each test, and the app against it.
 */
public abstract class AppTestBase {

    /**
     * A new server is built from the seed file before every test, so follows and edits made in one
     * test never reach the next.
     */
    protected WhatsOnServer server;
    private HttpServer errorPage;

    @Before
    public void startServer() throws Exception {
        server = new WhatsOnServer("stubs/seed.json");
        server.start(8080);
    }

    @After
    public void stopServer() throws Exception {
        // After answerWithErrorPage the server is already stopped and the error page holds port
        // 8080, so only the error page is stopped here.
        if (errorPage != null) {
            errorPage.stop(0);
        } else {
            server.stop();
        }
    }

    /**
     * Stops the server and answers every request on its port with an HTML error page, as a proxy
     * in front of a failed server does.
     */
    protected void answerWithErrorPage() throws Exception {
        // The server must release port 8080 before the error page can bind to the same address.
        server.stop();
        errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        errorPage.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = "<html>502 Bad Gateway</html>".getBytes("UTF-8");
                // Every path gets status 502 with a fixed-length HTML body that is not JSON, so
                // the app's parsing of the answer fails.
                exchange.sendResponseHeaders(502, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        errorPage.start();
    }

    /**
     * Launches MainActivity with the intent: the splash with the navigation hidden, then, after
     * three seconds and the app settings, the tabs.
     */
    public static MainActivity startApp(Intent intent) throws Exception {
        // setup() runs create, start and resume. The splash is therefore the first fragment, and
        // the bottom bar is hidden until it ends.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof SplashScreenFragment);
        assertEquals(View.GONE, activity.mBottomBar.getVisibility());
        // This advances the main looper's clock past the three-second splash. The app settings
        // answer arrives from another thread, hence the wait that follows.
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
     * The row at the position of the list with the id, once the list shows it.
     */
    public static View row(final int listId, final int position) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) MainActivity.activity.findViewById(listId);
                // The list may not exist yet, and a view holder is null until its row is laid out,
                // so both are checked.
                return list != null && list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return ((RecyclerView) MainActivity.activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits for an alert with the message, then presses its button.
     */
    public static void answerAlert(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                // The latest alert must be showing and carry exactly the message, so an older
                // alert or a different one does not count.
                return alert != null && alert.isShowing() && message.equals(shadowOf(alert).getMessage().toString());
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button click posted, so its effects are visible to the caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: server answers arrive on OkHttp's threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with 25 ms sleeps, which is about five seconds of real time. The
        // sleep lets network threads deliver, and idle() runs what they posted.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        // The test fails instead of hanging when the condition never holds.
        fail("The app did not get there in time");
    }
}
