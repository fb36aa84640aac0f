/*
 * Stand-in for Google Play Billing's BillingClient, which no registry here serves. The store it
 * stands for sells nothing and holds no purchases: a query answers unpaid, unless a test's own
 * call has put a purchase in it.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class Builder {
        private Builder() {
        }

        /** The store would send purchase updates here; this one starts no purchase. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }

    private static final List<Purchase> owned = new ArrayList<>();

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the store holds this purchase from now on. */
    public static void ownForTest(Purchase purchase) {
        owned.add(purchase);
    }

    /** For tests only: the store holds no purchase again. */
    public static void clearForTest() {
        owned.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> found = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            found.addAll(owned);
        }
        return new Purchase.PurchasesResult(found);
    }
}
