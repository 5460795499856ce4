package express.whatson.helper;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

/**
 * Talks to the store's billing service and answers each request with an IabResult.
 */
public class IabHelper {

    public static final String ITEM_TYPE_SUBS = "subs";

    // The store's response codes, 0 to 8, in order.
    private static final String[] RESPONSE_DESCRIPTIONS = {
            "0:OK", "1:User Canceled", "2:Service Unavailable", "3:Billing Unavailable",
            "4:Item unavailable", "5:Developer Error", "6:Error", "7:Item Already Owned",
            "8:Item not owned"};

    public interface OnIabSetupFinishedListener {
        public void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        public void onIabPurchaseFinished(IabResult result, String sku);
    }

    public interface QueryInventoryFinishedListener {
        public void onQueryInventoryFinished(IabResult result, List<String> ownedSkus);
    }

    public static String getResponseDesc(int code) {
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return RESPONSE_DESCRIPTIONS[code];
        }
        return code + ":Unknown";
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        int response = InAppBillingService.isBillingSupported(ITEM_TYPE_SUBS);
        listener.onIabSetupFinished(new IabResult(response, response == 0 ? "Setup successful." : "Subscriptions are not available."));
    }

    public void launchSubscriptionPurchaseFlow(String sku, OnIabPurchaseFinishedListener listener) {
        int response = InAppBillingService.buy(ITEM_TYPE_SUBS, sku);
        listener.onIabPurchaseFinished(new IabResult(response, response == 0 ? "Purchase successful." : "The subscription is not paid."), sku);
    }

    public void queryOwnedSubscriptions(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), InAppBillingService.getPurchases(ITEM_TYPE_SUBS));
    }
}
