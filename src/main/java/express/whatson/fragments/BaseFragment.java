package express.whatson.fragments;

import android.support.v4.app.Fragment;

/**
 * Base of the app's screens; the activity that hosts them pushes new screens through
 * FragmentNavigation.
 */
public class BaseFragment extends Fragment {

    public interface FragmentNavigation {
        public void pushFragment(Fragment fragment);
    }
}
