// Stand-in for the Google Play Billing client (not the real library): purchase query callback (list is never null).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
