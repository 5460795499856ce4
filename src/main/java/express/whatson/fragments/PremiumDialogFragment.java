package express.whatson.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import express.whatson.MainActivity;
import express.whatson.R;

public class PremiumDialogFragment extends BaseDialogFragment {

    View globalView;
    private static final String TAG = "INAPP";

    public String name = "";
    public String message = "";

    public TextView tvCost1Week = null;
    public TextView tvCost4Weeks = null;
    public TextView tvCost12Weeks = null;


    public static PremiumDialogFragment newInstance(int instance) {
        Bundle arguments = new Bundle();
        arguments.putInt("com.example.instance", instance);
        PremiumDialogFragment fragment = new PremiumDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.dialog_premium, container, false);

        try {
            // The transparent window background lets the layout's own shape show; getDialog can be
            // null when the fragment is not shown as a dialog, hence the try.
            Window myWindow = getDialog().getWindow();
            if (myWindow != null) {
                myWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        init();
        return globalView;
    }


    public void init() {
        Button buttonClose = (Button) globalView.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing opens the trial dialog through the nav controller and does nothing when
                // that controller is null.
                if (MainActivity.activity.mNavController != null) {
                    MainActivity.activity.mNavController.showDialogFragment(TryFreeDialogFragment.newInstance(0));
                }
            }
        });


        final RelativeLayout relativeLayout1 = (RelativeLayout) globalView.findViewById(R.id.refreshLayout1Week);
        final RelativeLayout relativeLayout4 = (RelativeLayout) globalView.findViewById(R.id.refreshLayout4Weeks);
        final RelativeLayout relativeLayout8 = (RelativeLayout) globalView.findViewById(R.id.refreshLayout8Weeks);

        final RadioButton radioButton1 = (RadioButton) globalView.findViewById(R.id.buttonPurchase1Week);
        final RadioButton radioButton2 = (RadioButton) globalView.findViewById(R.id.buttonPurchase4Week);
        final RadioButton radioButton3 = (RadioButton) globalView.findViewById(R.id.buttonPurchase8Week);

        final TextView tvMoreCheap4Weeks = (TextView) globalView.findViewById(R.id.tvMoreCheap4Weeks);
        final TextView tvMoreCheap8Weeks = (TextView) globalView.findViewById(R.id.tvMoreCheap8Weeks);

        tvCost1Week = (TextView) globalView.findViewById(R.id.tvCost1Week);
        tvCost4Weeks = (TextView) globalView.findViewById(R.id.tvCost4Weeks);
        // tvCost12Weeks is bound to the view whose id names 8 weeks; this fragment only stores the
        // reference and never writes to it.
        tvCost12Weeks = (TextView) globalView.findViewById(R.id.tvCost8Weeks);

        // Tapping the row toggles its radio button, so a second tap can leave no plan selected.
        relativeLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton1.isChecked()) {
                    radioButton1.setChecked(false);
                } else {
                    radioButton1.setChecked(true);
                }
            }
        });
        relativeLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton2.isChecked()) {
                    radioButton2.setChecked(false);
                } else {
                    radioButton2.setChecked(true);
                }
            }
        });
        relativeLayout8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioButton3.isChecked()) {
                    radioButton3.setChecked(false);
                } else {
                    radioButton3.setChecked(true);
                }
            }
        });


        // Each checked listener clears the other two buttons, keeping at most one plan selected
        // even though the buttons are toggled from separate containers; a checked option scales
        // its row up to 1.1.
        radioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    relativeLayout1.animate().setDuration(300).scaleX(1.1f).scaleY(1.1f);
                    radioButton2.setChecked(false);
                    radioButton3.setChecked(false);
                } else {
                    relativeLayout1.animate().setDuration(300).scaleX(1.0f).scaleY(1.0f);
                }
            }
        });
        radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    relativeLayout4.animate().setDuration(300).scaleX(1.1f).scaleY(1.1f);
                    tvMoreCheap4Weeks.setVisibility(View.VISIBLE);
                    radioButton1.setChecked(false);
                    radioButton3.setChecked(false);

                } else {
                    tvMoreCheap4Weeks.setVisibility(View.GONE);
                    relativeLayout4.animate().setDuration(300).scaleX(1.0f).scaleY(1.0f);
                }
            }
        });
        radioButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    relativeLayout8.animate().setDuration(300).scaleX(1.1f).scaleY(1.1f);
                    tvMoreCheap8Weeks.setVisibility(View.VISIBLE);
                    radioButton1.setChecked(false);
                    radioButton2.setChecked(false);

                } else {
                    tvMoreCheap8Weeks.setVisibility(View.GONE);
                    relativeLayout8.animate().setDuration(300).scaleX(1.0f).scaleY(1.0f);
                }
            }
        });

        // Checking the 4-week option starts the mutual-exclusion listeners, so the other options
        // are cleared and its badge shows.
        radioButton2.setChecked(true);
        TextView tvPremiumMembership = (TextView) globalView.findViewById(R.id.tvPremiumMembership);
        // A non-empty name chooses the formatted trial text as HTML; otherwise the plain message
        // is shown, which is empty unless set before init runs.
        if (!name.equals("")) {
            tvPremiumMembership.setText(Html.fromHtml(getString(R.string.free_trial_text, name)));
        } else {
            tvPremiumMembership.setText(message);
        }

        // Billing is set up when the dialog view is built, before either purchase button can be
        // tapped.
        MainActivity.activity.billingUtils.initInAppBilling();


        Button buttonUpdatePremium = (Button) globalView.findViewById(R.id.buttonUpdatePremium);
        buttonUpdatePremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no button checked, the final branch subscribes to the 12-week product.
                if (radioButton1.isChecked()) {
                    MainActivity.activity.billingUtils.subscribe("express.whatson.1week");
                } else if (radioButton2.isChecked()) {
                    MainActivity.activity.billingUtils.subscribe("express.whatson.4weeks");
                } else {
                    MainActivity.activity.billingUtils.subscribe("express.whatson.12weeks");
                }
            }
        });
        Button buttonRestorePurchases = (Button) globalView.findViewById(R.id.buttonRestorePurchases);
        buttonRestorePurchases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.activity.billingUtils.restorePurchases();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The animation style is assigned here, once the dialog window exists, and it is not
        // null-checked as in onCreateView.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }


}
