/*
 * Shows the followed contacts in a single-column RecyclerView with pull-to-refresh and an
 * empty-state layout. init clears the activity's shared followedUserList and starts refreshList,
 * which fetches the list from the web service. On a successful reply the shared list is replaced
 * on the UI thread, a fresh adapter is set and the empty layout is updated. After each such load,
 * a pending notification user in MainApp.notificatedUser, if any, is copied into the activity's
 * selectedUser and its detail page is pushed. refreshList is public and is also called by the edit
 * dialog after a successful update.
 */
package express.whatson.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;

import express.whatson.MainActivity;
import express.whatson.MainApp;
import express.whatson.R;
import express.whatson.adapters.UserListRvAdapter;
import express.whatson.objects.User;
import express.whatson.utils.WebServiceUtils;
import express.whatson.webservices.WhatsOnServices;
import express.whatson.webservices.results.DefaultOperationResult;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserListFragment extends BaseFragment {

    private View globalView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    private UserListRvAdapter userListRvAdapter;

    public static UserListFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.layout_user_list, container, false);

        setHasOptionsMenu(true);

        init();

        return globalView;
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity.activity.showNavigation();
    }

    private void init() {
        recyclerView = (RecyclerView) globalView.findViewById(R.id.userList);
        recyclerView.setHasFixedSize(true);

        // A span count of 1 makes the grid a single column.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(glm);

        // The shared list is emptied before the first load, so a failed first load shows the empty
        // layout rather than a list left from earlier.
        MainActivity.activity.followedUserList.clear();
        swipeRefreshLayout = (SwipeRefreshLayout) globalView.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        Button buttonAddContact = (Button) globalView.findViewById(R.id.buttonAddContact);
        buttonAddContact.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // The tap switches the bottom bar to tab position 0; it is skipped only when
                // mNavController is null.
                if(MainActivity.activity.mNavController != null) {
                    MainActivity.activity.mBottomBar.selectTabAtPosition(0);
                }
            }
        });

        refreshList();
    }

    public void refreshList() {
        // The spinner is turned on here and turned off in both callbacks, so parsing errors in
        // onResponse happen after it is already off.
        swipeRefreshLayout.setRefreshing(true);

        WhatsOnServices service = new WhatsOnServices();

        Call userListCall = service.callFollowedUserList();

        userListCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        // A failure leaves the list unchanged, so the empty layout reflects
                        // whatever the list held before this call.
                        showEmptyLayout();
                    }
                });
                // serviceOnFailure runs on the OkHttp callback thread, not the UI thread.
                WebServiceUtils.serviceOnFailure(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                MainActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

                try {
                    Type collectionType = new TypeToken<DefaultOperationResult<User>>(){}.getType();
                    // A body that cannot be parsed, or parses to null, throws here or on
                    // result.status; the exception is caught below and printed, the list stays as
                    // it was and the response is still closed in finally.
                    final DefaultOperationResult<User> result = WebServiceUtils.gson.fromJson(response.body().charStream(), collectionType);

                    // A false status or a result without a list keeps the old list and leaves the
                    // empty layout as it was.
                    if(result.status && result.results != null) {
                        MainActivity.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The shared list is replaced on the UI thread, where the adapter
                                // reads it.
                                MainActivity.activity.followedUserList.clear();
                                MainActivity.activity.followedUserList.addAll(result.results);
                                updateUserList();
                                showEmptyLayout();

                                // isNeedSocketUpdate is set by the statistics dialog before it
                                // switches tabs; it is read but not reset here, so a register
                                // message follows every successful load while it stays true.
                                if(MainActivity.activity.isNeedSocketUpdate) {
                                    MainActivity.activity.sendRegisterMessage();
                                }
                            }
                        });
                    }
                } catch(Exception exp) {
                    exp.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    public void updateUserList() {
        // A new adapter is built on each load over the same shared list object.
        userListRvAdapter = new UserListRvAdapter(getActivity(), MainActivity.activity.followedUserList);
        recyclerView.setAdapter(userListRvAdapter);

        Log.e("USERLIST", "User Count : " + MainActivity.activity.followedUserList.size());

        // A pending notification user is handled only after a successful load, so the detail page
        // opens over the filled list.
        if(MainApp.notificatedUser != null)
            jumpUserDetail();
    }

    private void showEmptyLayout() {
        // An empty list shows emptyLayout; one or more users hide it.
        if(MainActivity.activity.followedUserList.size() <= 0) {
            globalView.findViewById(R.id.emptyLayout).setVisibility(View.VISIBLE);
        } else
            globalView.findViewById(R.id.emptyLayout).setVisibility(View.GONE);
    }

    public void jumpUserDetail()
    {
        if(MainApp.notificatedUser != null) {
            // Copies the eight fields into a new User rather than reusing the MainApp object, then
            // clears MainApp.notificatedUser so each notification triggers one jump. It is cleared
            // even when mNavController is null and no page is pushed.
            MainActivity.activity.selectedUser = new User();
            MainActivity.activity.selectedUser.inumber = MainApp.notificatedUser.inumber;
            MainActivity.activity.selectedUser.iname = MainApp.notificatedUser.iname;
            MainActivity.activity.selectedUser.ipicture = MainApp.notificatedUser.ipicture;
            MainActivity.activity.selectedUser.istatus = MainApp.notificatedUser.istatus;
            MainActivity.activity.selectedUser.iavailability = MainApp.notificatedUser.iavailability;
            MainActivity.activity.selectedUser.cid = MainApp.notificatedUser.cid;
            MainActivity.activity.selectedUser.connection_id = MainApp.notificatedUser.connection_id;
            MainActivity.activity.selectedUser.notification = MainApp.notificatedUser.notification;

            MainApp.notificatedUser = null;

            if(MainActivity.activity.mNavController != null) {
                MainActivity.activity.mNavController.push(UserDetailFragment.newInstance(0));
            }
        }
    }
}
