/*
 * Every method forwards unchanged to the BillingDataSource given at construction. Prices,
 * ownership and purchase flags arrive as Flows per sku, and the lifecycle observer is the data
 * source's own, for a screen to add to its lifecycle.
 */
package purchase

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import com.calteto.core.billing.BillingDataSource
import kotlinx.coroutines.flow.Flow

/**
 * What the screens know of purchases, from the billing data source.
 */
class BillingRepository(private val billingDataSource: BillingDataSource) {

    fun getPrice(sku: String): Flow<String> = billingDataSource.getPrice(sku)

    fun getOwned(sku: String): Flow<Boolean> = billingDataSource.getOwned(sku)

    fun getPurchaseFlag(sku: String): Flow<Boolean> = billingDataSource.getPurchaseFlag(sku)

    fun clearPurchase(sku: String) = billingDataSource.clearPurchase(sku)

    fun launchPurchase(activity: Activity, sku: String) = billingDataSource.launchPurchase(activity, sku)

    fun getLifecycleObserver(): LifecycleObserver = billingDataSource.getLifecycleObserver()
}
