package express.whatson.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.adapters.UserListRvAdapter;

/**
 * The selected user's row on top, their pictures and weekly chart below.
 */
public class UserDetailFragment extends BaseFragment {

    private View globalView;

    public static UserDetailFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.layout_user_detail, container, false);
        updateUserInfo();
        getChildFragmentManager().beginTransaction()
                .replace(R.id.picturesContainer, PicturesFragment.newInstance(0)).commit();
        return globalView;
    }

    public void updateUserInfo() {
        new UserListRvAdapter.UserViewHolder(globalView).bind(MainActivity.activity.selectedUser);
    }
}
