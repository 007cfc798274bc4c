/*
 * Runs the purchase screen by reacting to three LiveData streams from the billing view model. A
 * price emission labels the purchase button, and only then does the button get its click handler,
 * so it does nothing until a price arrives. A true purchase flag opens the success screen and
 * closes this one. The owned stream shows or hides the pending message. Views are looked up
 * lazily, so they must not be touched before setContentView.
 */
package com.calteto.core.ui.paywall

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.calteto.core.ui.common.viewmodel.BillingViewModel
import app.settings.IntentFactory
import base.BaseActivity
import app.ColorRes
import app.IdRes
import app.LayoutRes
import app.StringRes

class PaywallActivity : BaseActivity() {
    private val billingViewModel: BillingViewModel by viewModels()

    private val closeButton: ImageView by lazy { findViewById(IdRes.close) }
    private val purchasePendingTextView: TextView by lazy { findViewById(IdRes.purchase_pending) }
    private val purchaseButton: Button by lazy { findViewById(IdRes.purchase) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_paywall)

        window.statusBarColor = ContextCompat.getColor(this, ColorRes.status_bar)
        closeButton.setOnClickListener(::onCloseClick)

        // Registers the view model's observer on this activity's lifecycle, so it receives the
        // screen's lifecycle events.
        lifecycle.addObserver(billingViewModel.getBillingLifecycleObserver())

        billingViewModel.getProductPrice().observe(this) {
            // The string resource is used as a format pattern with the emitted price as its
            // argument; each new price rewrites the label and sets the same handler again.
            purchaseButton.text = getString(StringRes.premium_price_message).format(it)
            purchaseButton.setOnClickListener(::onPurchaseClick)
        }

        billingViewModel.getPurchaseFlag().observe(this) {
            if (it) {
                startActivity(IntentFactory.createPaywallSuccessIntent(applicationContext))
                finish()
            }
        }

        billingViewModel.getOwnedLiveData().observe(this) {
            purchasePendingTextView.visibility = if (it) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun onCloseClick(v: View) {
        finish()
    }

    private fun onPurchaseClick(v: View) {
        billingViewModel.startPurchase(this)
    }
}
