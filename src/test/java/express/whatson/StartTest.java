package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import express.whatson.fragments.UserListFragment;
import express.whatson.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Covers the start sequence: splash, then app settings, then the followed users tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashThenAppSettingsThenFollowedUsersTab() throws Exception {
        MainActivity activity = startApp(new Intent());
        // App settings from the server are saved to preferences: the base URL, a demo period of 3
        // and free user type 0.
        assertEquals("http://127.0.0.1:8080/", PrefUtils.getString("iurl"));
        assertEquals(3, PrefUtils.getInt("idemo_suresi"));
        assertEquals(0, PrefUtils.getInt("iuser_type"));
        assertEquals(View.VISIBLE, activity.mBottomBar.getVisibility());
        assertEquals(1, activity.mBottomBar.getCurrentTabPosition());
        assertTrue(activity.findViewById(R.id.tabUsers).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mainContainer) instanceof UserListFragment);
    }

    @Test
    public void splashGoesOnWhenTheAppComesBackDuringIt() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The activity is stopped during the splash. The delay then passes without building
        // navigation, since the state is already saved.
        controller.pause().saveInstanceState(new Bundle()).stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(controller.get().mNavController);

        // After coming back, another three seconds carry the splash on to the tabs.
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.mNavController != null;
            }
        });
    }
}
