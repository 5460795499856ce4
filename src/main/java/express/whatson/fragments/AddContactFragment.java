package express.whatson.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.utils.AlertMessageUtils;
import express.whatson.utils.WebServiceUtils;
import express.whatson.webservices.WhatsOnServices;
import express.whatson.webservices.results.DefaultIDResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Tab 0: follows a new contact by name and number.
 */
public class AddContactFragment extends BaseFragment {

    private View globalView;
    private EditText etName;
    private EditText etNumber;

    public static AddContactFragment newInstance(int instance) {
        Bundle args = new Bundle();
        args.putInt("com.example.whatson", instance);
        AddContactFragment fragment = new AddContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globalView = inflater.inflate(R.layout.layout_add_contact, container, false);
        etName = (EditText) globalView.findViewById(R.id.etName);
        etNumber = (EditText) globalView.findViewById(R.id.etNumber);

        Button buttonFollow = (Button) globalView.findViewById(R.id.buttonFollow);
        buttonFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followContact();
            }
        });
        return globalView;
    }

    private void followContact() {
        final String name = etName.getText().toString().trim();
        final String number = etNumber.getText().toString().trim();
        if (name.length() == 0 || number.length() == 0) {
            AlertMessageUtils.showMessage(getActivity(), getString(R.string.error), getString(R.string.fill_name_and_number), null);
            return;
        }

        WhatsOnServices service = new WhatsOnServices();
        service.callFollowUser(name, number).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showResult(null, name, number);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unparsable body is shown as a failed follow.
                DefaultIDResult result = null;
                try {
                    result = WebServiceUtils.gson.fromJson(response.body().charStream(), DefaultIDResult.class);
                } catch (Exception exp) {
                    exp.printStackTrace();
                } finally {
                    response.close();
                }
                showResult(result, name, number);
            }
        });
    }

    private void showResult(final DefaultIDResult result, final String name, final String number) {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.status) {
                    etName.setText("");
                    etNumber.setText("");
                    MainActivity.activity.mNavController.showDialogFragment(StatisticsDialogFragment.newInstance(0, name, number));
                } else {
                    AlertMessageUtils.showMessage(getActivity(), getString(R.string.error),
                            result != null ? result.message : getString(R.string.user_cannot_follow_now), null);
                }
            }
        });
    }
}
