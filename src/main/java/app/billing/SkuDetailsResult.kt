/*
 * Holds the billing status and the SKU details, whose list may be null, that querySkuDetails got
 * from its callback.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails

data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: List<SkuDetails>?
)
