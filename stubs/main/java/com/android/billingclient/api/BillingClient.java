// Stand-in for the Google Play Billing client (not the real library): it always answers unpaid unless a test sets a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class BillingClient {
    static final String PRICE = "\u20ac4.99";
    static final String TITLE = "Premium";

    private static final List<Purchase> PURCHASES = new ArrayList<>();
    private static final Set<BillingClient> LIVE = Collections.newSetFromMap(new WeakHashMap<>());

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public Builder enablePendingPurchases() { return this; }

        public BillingClient build() {
            BillingClient client = new BillingClient(listener);
            synchronized (LIVE) { LIVE.add(client); }
            return client;
        }
    }

    /** Test hook: stores a PURCHASED purchase for the SKU and tells every live client. */
    public static void setPurchaseForTesting(String sku, boolean acknowledged) {
        List<Purchase> snapshot;
        synchronized (PURCHASES) {
            PURCHASES.removeIf(p -> p.getSkus().contains(sku));
            PURCHASES.add(new Purchase(sku, "token-" + sku, Purchase.PurchaseState.PURCHASED, acknowledged));
            snapshot = new ArrayList<>(PURCHASES);
        }
        List<BillingClient> clients;
        synchronized (LIVE) { clients = new ArrayList<>(LIVE); }
        for (BillingClient client : clients) {
            if (client.listener != null) post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK), new ArrayList<>(snapshot)));
        }
    }

    /** Test hook: forgets every purchase set by a test. */
    public static void clearPurchasesForTesting() {
        synchronized (PURCHASES) { PURCHASES.clear(); }
    }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (LIVE) { LIVE.add(this); }
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
        synchronized (LIVE) { LIVE.remove(this); }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (listener != null) post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        synchronized (PURCHASES) {
            for (Purchase p : PURCHASES) {
                if (p.getPurchaseToken().equals(params.getPurchaseToken())) p.acknowledged = true;
            }
        }
        post(() -> ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (PURCHASES) { found.addAll(PURCHASES); }
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) found.add(new SkuDetails(sku, PRICE, TITLE, SkuType.INAPP));
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), found));
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
