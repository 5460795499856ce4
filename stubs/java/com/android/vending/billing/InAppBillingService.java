package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the store's billing service, which cannot run here. It answers every purchase
 * unpaid; only a test's own call, adding a product to {@link #bought}, stands for a payment made in
 * the store.
 */
public class InAppBillingService {

    public static final Set<String> bought = new HashSet<String>();

    public static int isBillingSupported(String type) {
        return 0;
    }

    /**
     * 0 for a bought product, else 1: the buyer did not pay.
     */
    public static int buy(String type, String sku) {
        return bought.contains(sku) ? 0 : 1;
    }

    public static List<String> getPurchases(String type) {
        return new ArrayList<String>(bought);
    }
}
