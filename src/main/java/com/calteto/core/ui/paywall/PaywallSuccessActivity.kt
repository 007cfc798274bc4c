/*
 * Confirmation screen opened from the paywall after a purchase succeeds. It only tints the status
 * bar, and both the close icon and the done button finish it, returning to whatever sits below it
 * in the back stack.
 */
package com.calteto.core.ui.paywall

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.ColorRes
import app.IdRes
import app.LayoutRes

/**
 * Extends AppCompatActivity directly, unlike the paywall screen, which extends BaseActivity.
 */
class PaywallSuccessActivity : AppCompatActivity() {
    private val closeButton: ImageView by lazy { findViewById(IdRes.close) }
    private val doneButton: Button by lazy { findViewById(IdRes.done_button) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_paywall_success)

        window.statusBarColor = ContextCompat.getColor(this, ColorRes.status_bar)
        closeButton.setOnClickListener(::onCloseClick)
        doneButton.setOnClickListener(::onDoneClick)
    }

    private fun onDoneClick(view: View) {
        finish()
    }

    private fun onCloseClick(v: View) {
        finish()
    }
}
