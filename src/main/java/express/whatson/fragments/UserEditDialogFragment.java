/*
 * Lets the user rename a followed contact and switch its notifications on or off, then sends both
 * to the server. The caller sets selectedUser after newInstance and before the dialog is shown;
 * init copies its name and notification flag into the form, and the update button writes the form
 * back into that same object before calling the web service. The OkHttp response is parsed into a
 * DefaultResult, and each outcome shows a message through the activity on the UI thread. After a
 * successful update and a tap on the message, this dialog is closed and the fragment on top of the
 * navigation stack is refreshed if it is a user list or a user detail page.
 */
package express.whatson.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.objects.User;
import express.whatson.utils.AlertMessageUtils;
import express.whatson.utils.WebServiceUtils;
import express.whatson.webservices.WhatsOnServices;
import express.whatson.webservices.results.DefaultResult;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserEditDialogFragment extends BaseDialogFragment {

    private static final String TAG = "INAPP";

    View globalView;

    EditText etNameSurname;
    CheckBox checkNotifications;

    public User selectedUser = null;

    public static UserEditDialogFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        UserEditDialogFragment fragment = new UserEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.dialog_edit_user,container,
                false);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        init();

        return globalView;
    }

    public void init() {
        etNameSurname = (EditText) globalView.findViewById(R.id.nameSurname);
        checkNotifications = (CheckBox) globalView.findViewById(R.id.checkNotifications);

        // With no selectedUser the form is not filled and the checkbox keeps the state the layout
        // gives it.
        if(selectedUser != null) {
            etNameSurname.setText(selectedUser.iname);

            // A null notification counts as on; otherwise only the exact string "0" unchecks the
            // box, so "1" or any other value leaves it checked.
            if(selectedUser.notification != null) {
                checkNotifications.setChecked(!selectedUser.notification.equals("0"));
            } else
                checkNotifications.setChecked(true);
        }

        // buttonClose is final so the success handler below can click it to close this dialog.
        final Button buttonClose = (Button) globalView.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                UserEditDialogFragment.this.dismiss();
            }
        });


        Button buttonUpdate = (Button) globalView.findViewById(R.id.buttonUpdate);
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form values go into selectedUser before the request, so that object already
                // holds them even if the server later reports failure. selectedUser must be set by
                // now, as it is dereferenced without a check.
                selectedUser.iname = etNameSurname.getText().toString();
                // Notification state is sent as "1" for checked and "0" for unchecked, which init
                // reads back the same way.
                selectedUser.notification = checkNotifications.isChecked() ? "1" : "0";

                WhatsOnServices service = new WhatsOnServices();
                Call updateCall = service.callUpdateUserNotifications(selectedUser.connection_id, selectedUser.iname, selectedUser.notification);

                // OkHttp callbacks run on a background thread, so every dialog is posted back to
                // the UI thread, and shown through the activity as this dialog may be closed by
                // then.
                updateCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        MainActivity.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertMessageUtils.showMessage(MainActivity.activity, MainActivity.activity.getString(R.string.error), MainActivity.activity.getString(R.string.user_cannot_update_now), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        Type collectionType = new TypeToken<DefaultResult>(){}.getType();
                        // An empty or unparsable body counts as a failed update and gets the error
                        // dialog.
                        DefaultResult result = null;
                        try {
                            result = WebServiceUtils.gson.fromJson(response.body().charStream(), collectionType);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        } finally {
                            // The response is closed in finally whether or not parsing succeeded,
                            // before any dialog is posted.
                            response.close();
                        }

                        // Both a parsed body and a true status are required; a parsed result with
                        // status false gets the same error dialog as a network failure.
                        if(result != null && result.status) {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An exception while building or showing the success message
                                    // is caught and printed, and then no refresh happens, since
                                    // the refresh only runs from the message's button.
                                    try {
                                        AlertMessageUtils.showMessage(MainActivity.activity, MainActivity.activity.getString(R.string.success), MainActivity.activity.getString(R.string.user_successfully_updated), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The refresh is chosen by the fragment currently on
                                                // top of the nav controller: a user list reloads
                                                // from the server, a user detail page updates its
                                                // info, and any other fragment is left as is.
                                                buttonClose.performClick();

                                                if (MainActivity.activity.mNavController.getCurrentFrag() instanceof UserListFragment) {
                                                    UserListFragment fragment = (UserListFragment) MainActivity.activity.mNavController.getCurrentFrag();
                                                    if (fragment != null) {
                                                        fragment.refreshList();
                                                    }
                                                } else if (MainActivity.activity.mNavController.getCurrentFrag() instanceof UserDetailFragment) {
                                                    UserDetailFragment fragment = (UserDetailFragment) MainActivity.activity.mNavController.getCurrentFrag();
                                                    if (fragment != null) {
                                                        fragment.updateUserInfo();
                                                    }
                                                }
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            MainActivity.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertMessageUtils.showMessage(MainActivity.activity, MainActivity.activity.getString(R.string.error), MainActivity.activity.getString(R.string.user_cannot_update_now), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The dialog fills the window; it is set before super.onResume.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The animation style is set here, once the dialog and its window exist.
        super.onActivityCreated(savedInstanceState);

        // add custom animation
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
