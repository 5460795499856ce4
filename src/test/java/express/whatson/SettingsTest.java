package express.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.preference.CheckBoxPreference;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import express.whatson.fragments.HelpFragment;
import express.whatson.fragments.PremiumDialogFragment;
import express.whatson.fragments.SettingsFragment;
import express.whatson.fragments.TryFreeDialogFragment;
import express.whatson.utils.PrefUtils;
import express.whatson.utils.WebServiceUtils;
import express.whatson.webservices.WhatsOnServices;
import express.whatson.webservices.results.AppResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The settings rows, and premium through the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Set by openSettings and used by the tests afterwards.
     */
    private SettingsFragment settings;

    /**
     * Preferences can be looked up only once the settings fragment is resumed.
     */
    private SettingsFragment openSettings() throws Exception {
        final MainActivity activity = startApp(new Intent());
        activity.findViewById(R.id.tabSettings).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.mNavController.getCurrentFrag().isResumed();
            }
        });
        return settings = (SettingsFragment) activity.mNavController.getCurrentFrag();
    }

    /**
     * Reads the settings straight from the server, so the checks see what the server stored rather
     * than the app's saved preferences.
     */
    private static AppResult appSettings() throws Exception {
        return WebServiceUtils.gson.fromJson(new WhatsOnServices().callAppSettings().execute().body().charStream(), AppResult.class);
    }

    /**
     * Waits for the dialog fragment under its class-name tag, because it is added asynchronously.
     */
    private static Dialog dialog(final Class<?> type) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null;
            }
        });
        return ((DialogFragment) MainActivity.activity.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    /**
     * The bought list is static and outlives each test, so a purchase is cleared to stop the next
     * test starting as premium.
     */
    @After
    public void forgetPurchases() {
        InAppBillingService.bought.clear();
    }

    @Test
    public void rowsOfAFreeUserAndTheNotificationToggleReachingTheServer() throws Exception {
        openSettings();
        assertEquals("Settings", MainActivity.activity.getTitle().toString());
        assertTrue(settings.findPreference("upgradePremium").isVisible());
        assertFalse(settings.findPreference("premiumMembership").isVisible());
        assertEquals("1.0", settings.findPreference("version").getSummary().toString());

        CheckBoxPreference notification = (CheckBoxPreference) settings.findPreference("prefNotification");
        assertTrue(notification.isChecked());
        // Unchecking notifications must reach the server, which then reports inotifications as 0.
        notification.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return appSettings().user.inotifications == 0;
            }
        });

        settings.findPreference("help").performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.mNavController.getCurrentFrag() instanceof HelpFragment;
            }
        });
    }

    @Test
    public void unpaidPurchaseIsRefusedAndABoughtOneMakesThePremium() throws Exception {
        openSettings();
        settings.findPreference("upgradePremium").performClick();
        Dialog premium = dialog(PremiumDialogFragment.class);
        premium.findViewById(R.id.buttonUpdatePremium).performClick();
        // With nothing bought, the billing answer is response 1 and the server keeps the user
        // free, at type 0.
        answerAlert("The subscription is not paid. (response: 1:User Canceled)");
        assertEquals(0, appSettings().user.iuser_type);

        // Once the product is bought, the same button sets user type 1 both in the app's
        // preferences and on the server.
        InAppBillingService.bought.add("express.whatson.4weeks");
        premium.findViewById(R.id.buttonUpdatePremium).performClick();
        answerAlert(MainActivity.activity.getString(R.string.premium_activated));
        assertEquals(1, PrefUtils.getInt("iuser_type"));
        assertEquals(1, appSettings().user.iuser_type);
    }

    @Test
    public void closingThePremiumDialogOffersTheTrialThenClosesBoth() throws Exception {
        openSettings();
        MainActivity.activity.openPremiumDialogFragment();
        // Closing the premium dialog offers the free trial. The three days match the seeded demo
        // period.
        dialog(PremiumDialogFragment.class).findViewById(R.id.buttonClose).performClick();
        Dialog tryFree = dialog(TryFreeDialogFragment.class);
        assertEquals("Try premium free for 3 days.", ((TextView) tryFree.findViewById(R.id.tvTryFree)).getText().toString());
        tryFree.findViewById(R.id.buttonClose).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.activity.getSupportFragmentManager().findFragmentByTag(TryFreeDialogFragment.class.getName()) == null;
            }
        });
        // Closing the trial dialog also removes the premium dialog.
        assertNull(MainActivity.activity.getSupportFragmentManager().findFragmentByTag(PremiumDialogFragment.class.getName()));
    }

    @Test
    public void restoreWithNothingOwnedSaysSo() throws Exception {
        openSettings();
        // The preference key is spelled as it stands.
        settings.findPreference("restorePurchaces").performClick();
        answerAlert(MainActivity.activity.getString(R.string.nothing_to_restore));
        assertEquals(0, PrefUtils.getInt("iuser_type"));
    }
}
