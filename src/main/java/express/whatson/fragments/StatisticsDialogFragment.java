/*
 * Shows a dialog with a contact's name and phone number and offers two buttons that both close it
 * and switch the activity's bottom bar to tab position 1. newInstance stores the name and number
 * directly on the instance. onCreateView inflates the layout, binds the views in init and then
 * fills them through setUserInfo. openUserList also sets the activity's isNeedSocketUpdate flag,
 * which the user list reads after its next successful load to send a register message.
 */
package express.whatson.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import express.whatson.MainActivity;
import express.whatson.R;

public class StatisticsDialogFragment extends BaseDialogFragment {

    View globalView;
    String name;
    String phoneNumber;
    TextView tvNameSurname;
    TextView tvPhoneNumber;
    ImageView ivUserPicture;
    Button buttonShowStatistics;

    public static StatisticsDialogFragment newInstance(int instance, String name, String phoneNumber) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        StatisticsDialogFragment fragment = new StatisticsDialogFragment();
        fragment.setArguments(args);
        // name and phoneNumber are kept as plain fields rather than in the argument bundle, and
        // are read once in onCreateView.
        fragment.name = name;
        fragment.phoneNumber = phoneNumber;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.dialog_statistics,container,
                false);
        getDialog().getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        init();

        // setUserInfo must follow init, since the text views it writes to are only looked up
        // there.
        setUserInfo(name, phoneNumber);

        return globalView;
    }

    public void init() {
        tvNameSurname = (TextView) globalView.findViewById(R.id.tvNameSurname);
        tvPhoneNumber = (TextView) globalView.findViewById(R.id.tvPhoneNumber);
        ivUserPicture = (ImageView) globalView.findViewById(R.id.ivUserPicture);

        Button buttonClose = (Button) globalView.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                openUserList();
            }
        });

        buttonShowStatistics = (Button) globalView.findViewById(R.id.buttonShowStatistics);
        buttonShowStatistics.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                openUserList();
            }
        });
    }

    public void openUserList() {
        // Dismisses first, then flags a socket update and selects tab 1; only the tab switch is
        // skipped when the bottom bar is null.
        StatisticsDialogFragment.this.dismiss();

        MainActivity.activity.isNeedSocketUpdate = true;

        if(MainActivity.activity.mBottomBar != null) {
            MainActivity.activity.mBottomBar.selectTabAtPosition(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The animation style is set here, once the dialog and its window exist.
        super.onActivityCreated(savedInstanceState);

        // add custom animation
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    public void setUserInfo(String nameSurname, String phoneNumber)
    {
        tvNameSurname.setText(nameSurname);
        tvPhoneNumber.setText(phoneNumber);
    }
}
