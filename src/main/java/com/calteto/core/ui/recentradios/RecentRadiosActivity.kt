/*
 * Hosts the recent radios screen: it sets the toolbar as the action bar with an up arrow, puts a
 * new RecentRadiosFragment in the container, and closes itself when up is pressed.
 */
package com.calteto.core.ui.recentradios

import android.os.Bundle
import android.view.MenuItem
import com.google.android.material.appbar.MaterialToolbar
import app.IdRes
import app.LayoutRes
import base.BaseActivity

class RecentRadiosActivity : BaseActivity() {

    private val toolbar: MaterialToolbar by lazy { findViewById(IdRes.toolbar) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.recent_radios_activity)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportFragmentManager.beginTransaction().apply {
            // Uses replace rather than add, so the container holds only this one fragment even
            // when onCreate runs again after recreation.
            replace(IdRes.fragment_container, RecentRadiosFragment.Factory.create())
            commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
