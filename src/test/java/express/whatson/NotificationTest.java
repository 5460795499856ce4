package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import express.whatson.fragments.HelpFragment;
import express.whatson.fragments.UserDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A launch intent holding a push payload opens what it names.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTestBase {

    /**
     * The payload is acted on only after the splash and the app settings, so this waits until the
     * named screen is current and resumed.
     */
    private static MainActivity launchWith(String payload, final Class<?> screen) throws Exception {
        final MainActivity activity = startApp(new Intent().putExtra(MainActivity.EXTRA_NOTIFICATION, payload));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isInstance(activity.mNavController.getCurrentFrag()) && activity.mNavController.getCurrentFrag().isResumed();
            }
        });
        return activity;
    }

    @Test
    public void userPayloadOpensThatUsersDetailOnce() throws Exception {
        MainActivity activity = launchWith("{\"type\":\"user\",\"data\":{\"inumber\":\"+905554445566\",\"iname\":\"Mehmet Kaya\",\"connection_id\":\"2\"}}", UserDetailFragment.class);
        // A user payload opens under tab 1, while a ticket payload opens under tab 2.
        assertEquals(1, activity.mBottomBar.getCurrentTabPosition());
        assertEquals("Mehmet Kaya", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        // The pending user is cleared once opened, so the payload opens the detail only once.
        assertNull(MainApp.notificatedUser);
    }

    @Test
    public void ticketPayloadOpensHelpWithItsTitleOnce() throws Exception {
        MainActivity activity = launchWith("{\"type\":\"ticket\",\"data\":{\"id\":7,\"title\":\"Your ticket is answered\"}}", HelpFragment.class);
        assertEquals(2, activity.mBottomBar.getCurrentTabPosition());
        // The help screen's root view is the text view that shows the ticket title.
        assertEquals("Your ticket is answered", ((TextView) activity.mNavController.getCurrentFrag().getView()).getText().toString());
        // The pending ticket is cleared in the same way, so a later pass does not open it again.
        assertNull(MainApp.notificatedTicket);
    }
}
