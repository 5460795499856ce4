/*
 * Builds the settings screen from a preference XML resource and routes taps on its entries to help
 * and terms pages, a share chooser, purchase restore, a premium dialog, a notification update call
 * and a browser. onCreate reads the instance argument and runs init, which loads the resource,
 * fills the language and version summaries, picks which premium entry is visible and registers
 * this fragment as the click listener. onPreferenceClick then switches on the preference key,
 * pushing help and terms pages through the navigation object captured in onAttach. init ends by
 * checking MainApp.notificatedTicket and, when it is set, pushes a help page through the
 * activity's nav controller.
 */
package express.whatson.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ShareCompat;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

import express.whatson.MainActivity;
import express.whatson.MainApp;
import express.whatson.R;
import express.whatson.utils.DeviceInfoUtils;
import express.whatson.utils.PrefUtils;
import express.whatson.webservices.WhatsOnServices;

public class SettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener{

    int mInstance = 0;

    public static final String ARGS_INSTANCE = "com.example.whatson";

    BaseFragment.FragmentNavigation mFragmentNavigation;

    public interface FragmentNavigation {
        public void pushFragment(Fragment fragment);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)   {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing argument bundle leaves mInstance at 0; getInt also yields 0 when the key is
            // absent.
            mInstance = args.getInt(ARGS_INSTANCE);
        }

        setHasOptionsMenu(true);

        // init runs after super.onCreate because the preference manager that
        // addPreferencesFromResource needs is created there, so calling it earlier would fail.
        init();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    private void jumpTicketDetail()
    {
        if (MainActivity.activity.mNavController != null) {
            MainActivity.activity.mNavController.push(HelpFragment.newInstance(0));
        }
    }

    public static SettingsFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt(ARGS_INSTANCE, instance);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void init() {
        // Each findPreference result below is used without a null check, so every key named here
        // must exist in R.xml.preferences or init throws a NullPointerException.
        addPreferencesFromResource(R.xml.preferences);

        Preference helpPreference = findPreference("help");
        helpPreference.setOnPreferenceClickListener(this);

        Preference termsPreference = findPreference("term");
        termsPreference.setOnPreferenceClickListener(this);

        Preference lang = findPreference("lang");
        String locale = DeviceInfoUtils.getCurrentLocale().getDisplayLanguage();
        lang.setSummary(locale);

        Preference version = findPreference("version");
        String versionName = DeviceInfoUtils.getVersionName();
        version.setSummary(versionName);

        Preference share = findPreference("share");
        share.setOnPreferenceClickListener(this);

        Preference premiumMembership = findPreference("premiumMembership");
        Preference upgradePremium = findPreference("upgradePremium");
        upgradePremium.setOnPreferenceClickListener(this);

        // A stored iuser_type of 1 shows premiumMembership and hides upgradePremium; any other
        // value, including an unset one, shows the upgrade entry instead. Only upgradePremium gets
        // a click listener.
        if(PrefUtils.getInt("iuser_type") == 1)
        {
            premiumMembership.setVisible(true);
            upgradePremium.setVisible(false);
        } else {
            premiumMembership.setVisible(false);
            upgradePremium.setVisible(true);
        }

        Preference restorePurchaces = findPreference("restorePurchaces");
        restorePurchaces.setOnPreferenceClickListener(this);

        Preference notificationPreference = findPreference("prefNotification");
        notificationPreference.setOnPreferenceClickListener(this);

        Preference websitePreference = findPreference("website");
        websitePreference.setOnPreferenceClickListener(this);

        checkNotification();
    }

    public void checkNotification() {
        // Only the presence of MainApp.notificatedTicket is checked and the field is not cleared
        // here, so every init while it stays set pushes the help page again.
        if(MainApp.notificatedTicket != null)
        jumpTicketDetail();
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.activity.showSettingsTitle(true);
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Keys with no branch, such as lang and version, do nothing. The method returns false for
        // every key, so the click is always reported as not handled.
        String key = preference.getKey();

        if(key.equals("help")) {
            // mFragmentNavigation stays null when the host activity does not implement the
            // navigation interface, and then help and terms taps do nothing.
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(HelpFragment.newInstance(0));
            }
        } else if(key.equals("term")) {
            if (mFragmentNavigation != null) {
                mFragmentNavigation.pushFragment(TermsFragment.newInstance(0));
            }
        } else if(key.equals("share")) {
            String iurl = PrefUtils.getString("iurl");
            // Shares plain text made of "whatsOn " followed by the stored iurl, through a system
            // chooser titled with R.string.share.
            ShareCompat.IntentBuilder.from(getActivity()).setText("whatsOn " + iurl).setType("text/plain").setChooserTitle(R.string.share).startChooser();
        } else if(key.equals("restorePurchaces")) {
            MainActivity.activity.billingUtils.restorePurchases();
        } else if(key.equals("upgradePremium")) {
            MainActivity.activity.openPremiumDialogFragment();
        } else if(key.equals("prefNotification")) {
            // Reads the prefNotification value stored in the default shared preferences at click
            // time and sends it to the server; no result of that call is used here.
            boolean prefNotification = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("prefNotification", false);

            WhatsOnServices service = new WhatsOnServices();
            service.updateNotification(prefNotification);
        } else if(key.equals("website")) {
            // Failures from parsing the URL or starting the browser, such as no installed activity
            // able to open it, are caught and printed, so the tap then has no effect.
            try {
                String url = PrefUtils.getString("iurl");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(browserIntent);
            } catch(Exception exp) {
                exp.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host is kept only when it implements BaseFragment.FragmentNavigation; otherwise the
        // field stays null.
        if(context instanceof BaseFragment.FragmentNavigation) {
            mFragmentNavigation = (BaseFragment.FragmentNavigation) context;
        }
    }
}
