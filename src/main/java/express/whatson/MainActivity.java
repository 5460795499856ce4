package express.whatson;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import express.whatson.fragments.AddContactFragment;
import express.whatson.fragments.BaseFragment;
import express.whatson.fragments.PremiumDialogFragment;
import express.whatson.fragments.SettingsFragment;
import express.whatson.fragments.SplashScreenFragment;
import express.whatson.fragments.UserListFragment;
import express.whatson.objects.NotificationTicket;
import express.whatson.objects.NotificationUser;
import express.whatson.objects.User;
import express.whatson.objects.WebSocketRegisterMap;
import express.whatson.utils.BillingUtils;
import express.whatson.utils.PrefUtils;
import express.whatson.utils.WebServiceUtils;
import express.whatson.webservices.WhatsOnServices;
import express.whatson.webservices.results.AppResult;
import express.whatson.webservices.results.WebSocketResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The only activity: shows the splash, loads the app settings, then hosts the three tabs and
 * the live status socket.
 */
public class MainActivity extends AppCompatActivity implements BaseFragment.FragmentNavigation {

    /**
     * Launch intent extra holding a push payload, {"type": "user" or "ticket", "data": ...}.
     */
    public static final String EXTRA_NOTIFICATION = "notification";

    public static MainActivity activity = null;

    public FragNavController mNavController = null;
    public BottomBar mBottomBar = null;
    public BillingUtils billingUtils = null;

    public List<User> followedUserList = new ArrayList<User>();
    public User selectedUser = null;

    // The first list load after the start registers the followed numbers on the socket.
    public boolean isNeedSocketUpdate = true;

    private WebSocket webSocket = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_main);

        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        billingUtils = new BillingUtils();

        String notification = getIntent().getStringExtra(EXTRA_NOTIFICATION);
        if (notification != null) {
            NotificationUser notificationUser = WebServiceUtils.gson.fromJson(notification, NotificationUser.class);
            if ("user".equals(notificationUser.type)) {
                MainApp.notificatedUser = notificationUser.data;
            } else if ("ticket".equals(notificationUser.type)) {
                MainApp.notificatedTicket = WebServiceUtils.gson.fromJson(notification, NotificationTicket.class).data;
            }
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainContainer, SplashScreenFragment.newInstance(0)).commit();
    }

    public void applyAppSettings(final Bundle savedInstance) {
        WhatsOnServices service = new WhatsOnServices();
        service.callAppSettings().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WebServiceUtils.serviceOnFailure(e.getLocalizedMessage());
                initNavigation(savedInstance);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                AppResult result = WebServiceUtils.gson.fromJson(response.body().charStream(), AppResult.class);
                if (result.status) {
                    PrefUtils.putString("iurl", result.app.iurl);
                    PrefUtils.putInt("idemo_suresi", result.app.idemo_suresi);
                    PrefUtils.putInt("iuser_type", result.user.iuser_type);
                    PrefUtils.putBoolean("prefNotification", result.user.inotifications == 1);
                }
                initNavigation(savedInstance);
            }
        });
    }

    private void initNavigation(final Bundle savedInstance) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A ticket from a notification opens on the settings tab, everything else on the list.
                int tab = MainApp.notificatedTicket != null ? 2 : 1;

                List<Fragment> fragments = new ArrayList<Fragment>();
                fragments.add(AddContactFragment.newInstance(0));
                fragments.add(UserListFragment.newInstance(0));
                fragments.add(SettingsFragment.newInstance(0));
                mNavController = new FragNavController(savedInstance, getSupportFragmentManager(), R.id.mainContainer, fragments, tab);

                mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelected(int tabId) {
                        showSettingsTitle(false);
                        mNavController.switchTab(mBottomBar.getCurrentTabPosition());
                    }
                });
                mBottomBar.selectTabAtPosition(tab);
                showNavigation();
            }
        });
    }

    public void hideNavigation() {
        mBottomBar.setVisibility(View.GONE);
    }

    public void showNavigation() {
        mBottomBar.setVisibility(View.VISIBLE);
    }

    public void showSettingsTitle(boolean show) {
        setTitle(show ? R.string.settings : R.string.app_name);
    }

    public void openPremiumDialogFragment() {
        PremiumDialogFragment fragment = PremiumDialogFragment.newInstance(0);
        fragment.message = getString(R.string.premium_message);
        mNavController.showDialogFragment(fragment);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        mNavController.push(fragment);
    }

    @Override
    public void onBackPressed() {
        if (mNavController != null && mNavController.canPop()) {
            mNavController.pop();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the followed numbers to the socket; the server answers with each one's status.
     */
    public void sendRegisterMessage() {
        if (webSocket == null) {
            webSocket = new WhatsOnServices().openSocket(new WebSocketListener() {
                @Override
                public void onMessage(WebSocket socket, String text) {
                    final WebSocketResult result = WebServiceUtils.gson.fromJson(text, WebSocketResult.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateAvailability(result);
                        }
                    });
                }

                @Override
                public void onFailure(WebSocket socket, Throwable t, Response response) {
                    // The next register opens a new socket.
                    webSocket = null;
                    WebServiceUtils.serviceOnFailure(t.getLocalizedMessage());
                }
            });
        }

        WebSocketRegisterMap registerMap = new WebSocketRegisterMap();
        registerMap.action = "register";
        registerMap.numbers = new String[followedUserList.size()];
        for (int i = 0; i < registerMap.numbers.length; i++) {
            registerMap.numbers[i] = followedUserList.get(i).inumber;
        }
        webSocket.send(WebServiceUtils.gson.toJson(registerMap));
        isNeedSocketUpdate = false;
    }

    private void updateAvailability(WebSocketResult result) {
        for (User user : followedUserList) {
            if (user.inumber.equals(result.number)) {
                user.iavailability = result.status;
            }
        }
        if (mNavController.getCurrentFrag() instanceof UserListFragment) {
            ((UserListFragment) mNavController.getCurrentFrag()).updateUserList();
        }
    }
}
