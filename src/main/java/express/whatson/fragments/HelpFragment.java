package express.whatson.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import express.whatson.MainApp;
import express.whatson.R;

/**
 * Help text, or the title of the ticket that a notification opened, shown once.
 */
public class HelpFragment extends BaseFragment {

    public static HelpFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView globalView = (TextView) inflater.inflate(R.layout.layout_text, container, false);
        if (MainApp.notificatedTicket != null) {
            globalView.setText(MainApp.notificatedTicket.title);
            MainApp.notificatedTicket = null;
        } else {
            globalView.setText(R.string.help_text);
        }
        return globalView;
    }
}
