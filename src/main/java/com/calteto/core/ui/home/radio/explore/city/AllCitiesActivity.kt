/*
 * Shows every city in a vertical list whose rows display the city's name. Tapping a row starts the
 * city filter screen with that city's id, while this screen stays open beneath it. Each emission
 * of the view model's cities LiveData replaces the adapter's items.
 */
package com.calteto.core.ui.home.radio.explore.city

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.IdRes
import app.LayoutRes
import app.StringRes
import app.settings.IntentFactory
import app.ui.list.NameListAdapter
import base.BaseActivity
import com.google.android.material.appbar.MaterialToolbar
import model.City

/**
 * Every city, each opening its radios.
 */
class AllCitiesActivity : BaseActivity() {

    private val viewModel: AllCitiesActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityList)
        setSupportActionBar(findViewById<MaterialToolbar>(IdRes.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(StringRes.allCities)
        // The first lambda supplies the row text and the trailing one handles a tap.
        val cityAdapter = NameListAdapter<City>({ it.name }) {
            startActivity(IntentFactory.createCityFilterIntent(this, it.id))
        }
        findViewById<RecyclerView>(IdRes.list).apply {
            layoutManager = LinearLayoutManager(this@AllCitiesActivity)
            adapter = cityAdapter
        }
        viewModel.getCities().observe(this) { cityAdapter.setItems(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the screen; the super result is still returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
