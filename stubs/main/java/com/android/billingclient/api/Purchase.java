// Stand-in for the Google Play Billing client (not the real library): a purchase record set only by tests.
package com.android.billingclient.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class Purchase {
    private final String sku, purchaseToken;
    private final int purchaseState;
    boolean acknowledged;

    Purchase(String sku, String purchaseToken, int purchaseState, boolean acknowledged) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
    }

    /**
     * Always a one-entry list; a real purchase may list several SKUs.
     */
    public ArrayList<String> getSkus() { ArrayList<String> list = new ArrayList<>(); list.add(sku); return list; }
    public String getPurchaseToken() { return purchaseToken; }
    public int getPurchaseState() { return purchaseState; }
    public boolean isAcknowledged() { return acknowledged; }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }
}
