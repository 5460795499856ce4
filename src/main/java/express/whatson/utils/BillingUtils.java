package express.whatson.utils;

import android.util.Log;

import express.whatson.MainActivity;
import express.whatson.R;
import express.whatson.helper.IabHelper;
import express.whatson.helper.IabResult;
import express.whatson.webservices.WhatsOnServices;
import express.whatson.webservices.results.DefaultResult;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Premium subscriptions: buys and restores them through IabHelper, then reports a bought one to
 * the server, which makes the user premium.
 */
public class BillingUtils {

    private static final String TAG = "INAPP";

    private IabHelper mHelper = null;

    public void initInAppBilling() {
        mHelper = new IabHelper();
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.e(TAG, result.toString());
            }
        });
    }

    public void subscribe(String sku) {
        if (mHelper == null) {
            initInAppBilling();
        }
        mHelper.launchSubscriptionPurchaseFlow(sku, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, String sku) {
                if (result.isFailure()) {
                    showMessage(R.string.error, result.getMessage());
                } else {
                    reportPurchase(sku);
                }
            }
        });
    }

    public void restorePurchases() {
        if (mHelper == null) {
            initInAppBilling();
        }
        mHelper.queryOwnedSubscriptions(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, List<String> ownedSkus) {
                if (result.isFailure()) {
                    showMessage(R.string.error, result.getMessage());
                } else if (ownedSkus.isEmpty()) {
                    showMessage(R.string.error, MainActivity.activity.getString(R.string.nothing_to_restore));
                } else {
                    reportPurchase(ownedSkus.get(0));
                }
            }
        });
    }

    private void reportPurchase(String sku) {
        WhatsOnServices service = new WhatsOnServices();
        service.callPurchase(sku).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showMessage(R.string.error, MainActivity.activity.getString(R.string.purchase_not_reported));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DefaultResult result = WebServiceUtils.gson.fromJson(response.body().charStream(), DefaultResult.class);
                if (result.status) {
                    PrefUtils.putInt("iuser_type", 1);
                    showMessage(R.string.success, MainActivity.activity.getString(R.string.premium_activated));
                } else {
                    showMessage(R.string.error, result.message);
                }
            }
        });
    }

    private void showMessage(final int title, final String message) {
        MainActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertMessageUtils.showMessage(MainActivity.activity, MainActivity.activity.getString(title), message, null);
            }
        });
    }
}
