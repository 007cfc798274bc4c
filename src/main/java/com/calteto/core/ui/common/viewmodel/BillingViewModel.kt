/*
 * Exposes the premium in-app purchase to the UI by wrapping a billing repository around a single
 * product id. On creation it reads the cached premium flag from preferences and then collects the
 * repository's purchase flag. Each time the flag differs from the cached value, the cache and
 * preferences are updated and premiumStatus is set to true, so it signals a change rather than the
 * flag itself. The other methods start the purchase flow or turn repository flows into LiveData.
 */
package com.calteto.core.ui.common.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import purchase.BillingRepository
import kotlinx.coroutines.launch
import app.settings.AppPreferences

class BillingViewModel(
    context: Context,
    private val billingDataRepository: BillingRepository,
) : ViewModel() {
    private var isPremium: Boolean = false
    private val premiumLiveData = MutableLiveData<Boolean>()

    val premiumStatus: LiveData<Boolean> = premiumLiveData

    init {
        premiumLiveData.postValue(false)
        isPremium = AppPreferences.isPremium(context)
        viewModelScope.launch {
            billingDataRepository.getPurchaseFlag(BILLING_KEY_PRODUCT_ID).collect { purchaseFlag ->
                if (isPremium != purchaseFlag) {
                    isPremium = purchaseFlag
                    if (!purchaseFlag) {
                        billingDataRepository.clearPurchase(BILLING_KEY_PRODUCT_ID)
                    }
                    AppPreferences.setPremium(context, purchaseFlag)
                    premiumLiveData.postValue(true)
                }
            }
        }
    }

    fun startPurchase(activity: Activity) {
        billingDataRepository.launchPurchase(activity, BILLING_KEY_PRODUCT_ID)
    }

    fun getBillingLifecycleObserver(): LifecycleObserver =
        billingDataRepository.getLifecycleObserver()

    fun getProductPrice(): LiveData<String> =
        billingDataRepository.getPrice(BILLING_KEY_PRODUCT_ID).asLiveData()

    fun getOwnedLiveData(): LiveData<Boolean> =
        billingDataRepository.getOwned(BILLING_KEY_PRODUCT_ID).asLiveData()

    fun getPurchaseFlag(): LiveData<Boolean> =
        billingDataRepository.getPurchaseFlag(BILLING_KEY_PRODUCT_ID).asLiveData()

    fun resetPremium() {
        premiumLiveData.postValue(false)
    }

    companion object {
        private const val BILLING_KEY_PRODUCT_ID = "premium_in_app"
    }
}
