/*
 * Drives the paywall screen through the billing client's test hooks. The purchase button must show
 * the store price. A click the store reports as unpaid must leave the screen open, the app not
 * premium and no activity started. Only a purchase set through the hook makes the app premium,
 * finishes the paywall and starts the success screen.
 */
package com.calteto.core.ui.paywall

import android.widget.Button
import app.IdRes
import app.StringRes
import app.settings.AppPreferences
import app.settings.IntentFactory
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.DeviceRule
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {

    @get:Rule
    val device = DeviceRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after each test to clear the purchases set with setPurchaseForTesting.
     */
    @After
    fun tearDown() = BillingClient.clearPurchasesForTesting()

    @Test
    fun thePurchaseButtonShowsThePriceAndOnlyACompletedPurchaseMakesTheAppPremium() {
        val paywall = Robolectric.buildActivity(PaywallActivity::class.java, IntentFactory.createPaywallIntent(app)).setup().get()
        val purchase = paywall.findViewById<Button>(IdRes.purchase)
        waitFor { purchase.text.toString() == app.getString(StringRes.premium_price_message, "€4.99") }

        // The store answers that the purchase was not paid.
        purchase.performClick()
        // The condition holds at once, so this call matters only for what waitFor does before its
        // first check; the assertions below then see the outcome of the unpaid click.
        waitFor { true }
        assertFalse(paywall.isFinishing)
        assertFalse(AppPreferences.isPremium(app))
        assertNull(shadowOf(paywall).nextStartedActivity)

        BillingClient.setPurchaseForTesting("premium_in_app", false)
        waitFor { AppPreferences.isPremium(app) && paywall.isFinishing }
        assertEquals(PaywallSuccessActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
    }
}
