package express.whatson.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import express.whatson.MainActivity;
import express.whatson.R;

/**
 * Shows the splash layout for three seconds, then asks the activity to apply the app settings.
 */
public class SplashScreenFragment extends BaseFragment {

    //Splash Screen Timer

    private static final int SPLASH_DISPLAY_LENGTH = 3000;
    /**
     * Never set inside this class, so applyAppSettings gets null unless a caller assigns it before
     * the delay runs out.
     */
    public Bundle savedInstance = null;
    private Handler handler = null;
    private Runnable runnable = null;
    private View globalView;

    public static SplashScreenFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        SplashScreenFragment fragment = new SplashScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.layout_splash_screen, container, false);

        MainActivity.activity.hideNavigation();

        handler = new Handler();

        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MainActivity.activity.applyAppSettings(savedInstance);
                } catch(Exception exp) {
                    exp.printStackTrace();
                }
            }
        };
        //Here we initiate the Runnable.
        handler.postDelayed(runnable, SPLASH_DISPLAY_LENGTH);

        return globalView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the delay again when the app comes back, as onSaveInstanceState cancels it.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Cancels the pending callback so settings are not applied after state is saved; onResume
        // posts it again. super is not called here.
        handler.removeCallbacks(runnable);
    }
}
