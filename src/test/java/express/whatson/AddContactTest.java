package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import express.whatson.fragments.StatisticsDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Following a new contact, and the live status from the socket.
 */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest extends AppTestBase {

    /**
     * The name and number must be set before the click, because the follow button reads both
     * fields when pressed.
     */
    private static void follow(MainActivity activity, String name, String number) {
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etNumber)).setText(number);
        activity.findViewById(R.id.buttonFollow).performClick();
    }

    /**
     * The dialog appears only once the server has answered the follow, so this polls for the
     * fragment under its class-name tag before reading its dialog.
     */
    private static Dialog statisticsDialog() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.getSupportFragmentManager().findFragmentByTag(StatisticsDialogFragment.class.getName()) != null;
            }
        });
        return ((DialogFragment) MainActivity.activity.getSupportFragmentManager().findFragmentByTag(StatisticsDialogFragment.class.getName())).getDialog();
    }

    /**
     * Reads the availability label of the user row at the given adapter position, waiting until
     * that row is laid out.
     */
    private static String availability(int position) throws Exception {
        return ((TextView) row(R.id.userList, position).findViewById(R.id.userAvailability)).getText().toString();
    }

    @Test
    public void followedContactEndsInTheList() throws Exception {
        final MainActivity activity = startApp(new Intent());
        activity.findViewById(R.id.tabAddContact).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.buttonFollow) != null;
            }
        });
        follow(activity, "Zeynep Ak", "+905557778899");
        Dialog dialog = statisticsDialog();
        assertEquals("Zeynep Ak", ((TextView) dialog.findViewById(R.id.tvNameSurname)).getText().toString());
        dialog.findViewById(R.id.buttonShowStatistics).performClick();

        // Showing the statistics switches to tab 1. The new contact follows the two seeded users,
        // so it is at position 2 with connection id 3.
        assertEquals(1, activity.mBottomBar.getCurrentTabPosition());
        assertEquals("Zeynep Ak", ((TextView) row(R.id.userList, 2).findViewById(R.id.userName)).getText().toString());
        assertEquals("3", activity.followedUserList.get(2).connection_id);
    }

    @Test
    public void emptyFieldFollowPastTheLimitAndAnErrorPageAreRefused() throws Exception {
        MainActivity activity = startApp(new Intent());
        activity.mBottomBar.selectTabAtPosition(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.findViewById(R.id.buttonFollow) != null;
            }
        });
        // A number made only of a space is refused like an empty field.
        follow(activity, "Zeynep Ak", " ");
        answerAlert(activity.getString(R.string.fill_name_and_number));

        // Two seeded users plus this one reach the three-contact limit, so the next follow is
        // refused with the limit message.
        follow(activity, "Zeynep Ak", "+905557778899");
        // The statistics dialog is dismissed so the follow form can be used again.
        statisticsDialog().dismiss();
        follow(activity, "Can Er", "+905550001122");
        answerAlert("Without premium you can follow 3 contacts.");

        // Once the port answers with an HTML 502 page, the follow fails with the general refusal
        // rather than the limit message.
        answerWithErrorPage();
        follow(activity, "Can Er", "+905550001122");
        answerAlert(activity.getString(R.string.user_cannot_follow_now));
    }

    @Test
    public void registerAnswersSetEachUsersAvailability() throws Exception {
        MainActivity activity = startApp(new Intent());
        // After startup, the second seeded user shows as offline and no socket update is pending.
        assertEquals("offline", availability(1));
        assertFalse(activity.isNeedSocketUpdate);

        // Both values are reset first, so the awaited texts can only come from the register
        // answers, not from the first load.
        activity.followedUserList.get(0).iavailability = "?";
        activity.followedUserList.get(1).iavailability = "?";
        activity.sendRegisterMessage();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return availability(0).equals("online") && availability(1).equals("offline");
            }
        });
    }
}
