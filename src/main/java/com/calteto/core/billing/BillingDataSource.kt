/*
 * Keeps one state flow per product for each kind of state (price, pending, purchased), created on
 * first request, so screens can subscribe before the store has answered. A successful setup reads
 * the product details and the purchases. Purchase updates and each observed resume feed the same
 * process step, which writes the flows. All querying runs in the given scope.
 */
package com.calteto.core.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.acknowledgePurchase
import app.billing.queryPurchases
import app.billing.querySkuDetails
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The billing client of the app's one-time products: their prices, and whether each is bought
 * or waits for payment. It connects at once, reads the products and purchases, acknowledges new
 * purchases, and reads the purchases again whenever an observed screen resumes.
 */
class BillingDataSource(context: Context, private val scope: CoroutineScope) : PurchasesUpdatedListener {

    /**
     * Pending purchases let the store report purchases still waiting for payment, which process
     * maps to the pending flag.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Filled by refreshProducts; launchPurchase needs the entry for its product.
     */
    private val skuDetails = ConcurrentHashMap<String, SkuDetails>()
    private val prices = ConcurrentHashMap<String, MutableStateFlow<String?>>()
    private val pending = ConcurrentHashMap<String, MutableStateFlow<Boolean>>()
    // null until the store has answered, so no screen takes "not yet known" for "not bought".
    private val purchased = ConcurrentHashMap<String, MutableStateFlow<Boolean?>>()

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // Before setup finishes, the query is skipped; setup itself reads the purchases once.
            if (billingClient.isReady) refreshPurchases()
        }
    }

    init {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any other result nothing is read, and the flows keep their first values: no
                // price, not pending, and purchased unknown.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    refreshProducts()
                    refreshPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    fun getLifecycleObserver(): LifecycleObserver = lifecycleObserver

    /**
     * filterNotNull hides the first null, so a subscriber sees nothing until the store gives a
     * price.
     */
    fun getPrice(sku: String): Flow<String> = priceOf(sku).filterNotNull()

    /**
     * True while a purchase of the product waits for payment.
     */
    fun getOwned(sku: String): Flow<Boolean> = pendingOf(sku)

    fun getPurchaseFlag(sku: String): Flow<Boolean> = purchasedOf(sku).filterNotNull()

    /**
     * Sets both flags to false here only; the store is not asked, and the next read of purchases
     * can set them again.
     */
    fun clearPurchase(sku: String) {
        purchasedOf(sku).value = false
        pendingOf(sku).value = false
    }

    /**
     * Opens the store's purchase flow; nothing happens before the product has been read.
     */
    fun launchPurchase(activity: Activity, sku: String) {
        val details = skuDetails[sku] ?: return
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A cancelled or failed purchase flow, or an OK result without a list, leaves the flags
        // unchanged.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            scope.launch { process(purchases) }
        }
    }

    private fun refreshProducts() {
        scope.launch {
            val params = SkuDetailsParams.newBuilder().setSkusList(PRODUCTS).setType(BillingClient.SkuType.INAPP).build()
            // Only products that the store returns get details and a price; a product missing from
            // the answer keeps a null price and cannot be bought.
            val result = billingClient.querySkuDetails(params)
            result.skuDetailsList?.forEach {
                skuDetails[it.sku] = it
                priceOf(it.sku).value = it.price
            }
        }
    }

    private fun refreshPurchases() {
        scope.launch {
            val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Products with no purchase in the answer are marked not bought, which turns their
                // unknown state into false; with no purchases at all, premium_in_app becomes
                // false.
                PRODUCTS.filter { sku -> result.purchasesList.none { sku in it.skus } }.forEach { purchasedOf(it).value = false }
                process(result.purchasesList)
            }
        }
    }

    /**
     * A bought product is acknowledged if it is not yet, and counts as purchased once it is.
     */
    private suspend fun process(purchases: List<Purchase>) {
        for (purchase in purchases) {
            for (sku in purchase.skus) {
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        pendingOf(sku).value = false
                        // An already acknowledged purchase skips the call. Otherwise purchased
                        // becomes true only when acknowledgement returns OK, and false if it
                        // fails, until a later read tries again.
                        val acknowledged = purchase.isAcknowledged || billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                        ).responseCode == BillingClient.BillingResponseCode.OK
                        purchasedOf(sku).value = acknowledged
                    }
                    // A pending purchase leaves the purchased flag as it was.
                    Purchase.PurchaseState.PENDING -> pendingOf(sku).value = true
                }
            }
        }
    }

    /**
     * getOrPut on the concurrent map leaves each product with one flow that all callers share.
     */
    private fun priceOf(sku: String) = prices.getOrPut(sku) { MutableStateFlow(null) }

    private fun pendingOf(sku: String) = pending.getOrPut(sku) { MutableStateFlow(false) }

    private fun purchasedOf(sku: String) = purchased.getOrPut(sku) { MutableStateFlow<Boolean?>(null) }

    private companion object {
        /**
         * The only product that is read and queried; refreshPurchases marks each of these not
         * bought when it is absent.
         */
        val PRODUCTS = listOf("premium_in_app")
    }
}
