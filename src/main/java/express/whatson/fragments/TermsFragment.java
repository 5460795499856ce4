package express.whatson.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import express.whatson.R;

public class TermsFragment extends BaseFragment {

    public static TermsFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        TermsFragment fragment = new TermsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView globalView = (TextView) inflater.inflate(R.layout.layout_text, container, false);
        globalView.setText(R.string.terms_text);
        return globalView;
    }
}
