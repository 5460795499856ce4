package express.whatson.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.utils.PrefUtils;

/**
 * The trial offer shown when the premium dialog is closed; closing it closes both.
 */
public class TryFreeDialogFragment extends BaseDialogFragment {

    View globalView;

    public static TryFreeDialogFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        TryFreeDialogFragment fragment = new TryFreeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.dialog_try_free, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvTryFree = (TextView) globalView.findViewById(R.id.tvTryFree);
        tvTryFree.setText(getString(R.string.try_free_text, PrefUtils.getInt("idemo_suresi")));

        Button buttonStartTrial = (Button) globalView.findViewById(R.id.buttonStartTrial);
        buttonStartTrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.activity.billingUtils.subscribe("express.whatson.1week");
            }
        });

        Button buttonClose = (Button) globalView.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Fragment fragment : getFragmentManager().getFragments()) {
                    if (fragment instanceof PremiumDialogFragment) {
                        ((PremiumDialogFragment) fragment).dismiss();
                    }
                }
                dismiss();
            }
        });
        return globalView;
    }
}
