/*
 * Turns three callback-based BillingClient calls into suspend functions. Each one creates a
 * CompletableDeferred, starts the async call with a listener that completes it, then suspends on
 * await until the listener fires. The purchase and SKU queries pack their two callback arguments
 * into PurchasesResult or SkuDetailsResult, so the caller gets the status and the data as one
 * value.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CompletableDeferred

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val deferred = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { result ->
        deferred.complete(result)
    }
    // If the listener never runs, the caller stays suspended here. Cancelling the caller only ends
    // this wait; the billing request itself is not cancelled.
    return deferred.await()
}

suspend fun BillingClient.queryPurchases(@BillingClient.SkuType skuType: String): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(skuType) { result, purchases ->
        deferred.complete(PurchasesResult(result, purchases))
    }
    return deferred.await()
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val deferred = CompletableDeferred<SkuDetailsResult>()
    querySkuDetailsAsync(params) { result, skuDetails ->
        deferred.complete(SkuDetailsResult(result, skuDetails))
    }
    return deferred.await()
}
