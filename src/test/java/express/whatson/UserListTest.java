package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import express.whatson.fragments.UserDetailFragment;
import express.whatson.fragments.UserEditDialogFragment;
import express.whatson.fragments.UserListFragment;
import express.whatson.objects.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The followed users, a user's detail and editing a user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserListTest extends AppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Opens the edit dialog with the edit button in view and sends the name.
     */
    private static DialogFragment edit(View view, String name) throws Exception {
        // The edit button belongs to whichever view is passed, a list row or the detail, and the
        // dialog is found by its class-name tag.
        view.findViewById(R.id.buttonEdit).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.getSupportFragmentManager().findFragmentByTag(UserEditDialogFragment.class.getName()) != null;
            }
        });
        DialogFragment dialog = (DialogFragment) MainActivity.activity.getSupportFragmentManager().findFragmentByTag(UserEditDialogFragment.class.getName());
        ((EditText) dialog.getDialog().findViewById(R.id.nameSurname)).setText(name);
        dialog.getDialog().findViewById(R.id.buttonUpdate).performClick();
        return dialog;
    }

    @Test
    public void listShowsEachFollowedUser() throws Exception {
        startApp(new Intent());
        View second = row(R.id.userList, 1);
        assertEquals("Mehmet Kaya", text(second, R.id.userName));
        assertEquals("+905554445566", text(second, R.id.userNumber));
        assertEquals("offline", text(second, R.id.userAvailability));
        assertEquals("Ayse Demir", text(row(R.id.userList, 0), R.id.userName));
    }

    @Test
    public void rowOpensTheDetailWhoseEditRedrawsIt() throws Exception {
        final MainActivity activity = startApp(new Intent());
        row(R.id.userList, 0).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.picturesContainer) != null;
            }
        });
        // The detail view is kept so the edit can be checked to redraw this same view.
        View detail = activity.mNavController.getCurrentFrag().getView();
        assertTrue(activity.mNavController.getCurrentFrag() instanceof UserDetailFragment);
        assertEquals("Ayse Demir", activity.selectedUser.iname);
        assertEquals("At work", text(detail, R.id.userStatus));
        assertEquals("online", text(detail, R.id.userAvailability));

        edit(detail, "Ayse Yilmaz");
        answerAlert(activity.getString(R.string.user_successfully_updated));
        assertEquals("Ayse Yilmaz", text(detail, R.id.userName));
    }

    @Test
    public void editIsStoredAndShownByTheNextLoad() throws Exception {
        final MainActivity activity = startApp(new Intent());
        View second = row(R.id.userList, 1);
        // The old object is kept so the wait below can see the list reloaded with new objects
        // rather than edited in place.
        final User edited = activity.followedUserList.get(1);
        edit(second, "Mehmet Can");
        answerAlert(activity.getString(R.string.user_successfully_updated));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.followedUserList.size() == 2 && activity.followedUserList.get(1) != edited;
            }
        });
        assertEquals("Mehmet Can", activity.followedUserList.get(1).iname);
    }

    @Test
    public void editOfAnUnknownConnectionIsRefusedAfterTheDialogIsClosed() throws Exception {
        MainActivity activity = startApp(new Intent());
        View first = row(R.id.userList, 0);
        // Connection id 99 is not in the seed, so the server refuses the edit. The refusal alert
        // appears only after the dialog is closed.
        activity.followedUserList.get(0).connection_id = "99";
        edit(first, "Nobody").getDialog().findViewById(R.id.buttonClose).performClick();
        answerAlert(activity.getString(R.string.user_cannot_update_now));
    }

    @Test
    public void editAnsweredWithAnErrorPageIsReportedAsFailed() throws Exception {
        MainActivity activity = startApp(new Intent());
        View first = row(R.id.userList, 0);
        // The error page replaces the server after the list has loaded, so only the edit request
        // gets the HTML answer.
        answerWithErrorPage();
        edit(first, "Nobody");
        answerAlert(activity.getString(R.string.user_cannot_update_now));
    }

    @Test
    public void refreshedListReachesTheSharedListOnlyOnTheUiThread() throws Exception {
        final MainActivity activity = startApp(new Intent());
        row(R.id.userList, 1);
        // refreshList works off the main thread. For a second of real time the main looper is not
        // idled, and the same object stays at position 0, which shows the new list is posted to
        // the UI thread. waitFor then idles the looper and the list changes.
        final User shown = activity.followedUserList.get(0);
        ((UserListFragment) activity.mNavController.getCurrentFrag()).refreshList();
        Thread.sleep(1000);
        assertSame(shown, activity.followedUserList.get(0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.followedUserList.get(0) != shown;
            }
        });
        assertEquals(2, activity.followedUserList.size());
    }

    @Test
    public void unreachableServerShowsTheEmptyLayoutWhoseButtonAddsAContact() throws Exception {
        // Stopped before startup, so loading the list fails and the empty layout is shown. Its
        // button switches to the add-contact tab, position 0.
        server.stop();
        final MainActivity activity = startApp(new Intent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.emptyLayout).isShown();
            }
        });
        activity.findViewById(R.id.buttonAddContact).performClick();
        assertEquals(0, activity.mBottomBar.getCurrentTabPosition());
        // Started again so the server is running when stopServer stops it.
        server.start(8080);
    }
}
