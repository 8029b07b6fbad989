/*
 * Starts the TV side of the app: it initialises the Retrofit client, fetches the server config
 * once, and then shows the browse fragment.
 */
package com.taltaria.app.ui.tv

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import com.taltaria.app.data.ConfigHolder
import com.taltaria.app.data.api.RetrofitClient
import kotlinx.coroutines.launch

/** The TV launcher: loads the server's config into ConfigHolder, then hosts the browse rows. */
class TvMainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RetrofitClient.init(this)
        // Only on a fresh start; after recreation the fragment manager restores the fragment by
        // itself.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                // A failed load keeps AppConfig()'s defaults.
                runCatching { RetrofitClient.api.getConfig().config }.getOrNull()?.let(ConfigHolder::set)
                // withStarted holds the commit until the activity is at least started, so a config
                // fetch that outlives a stop cannot commit after state is saved.
                withStarted { supportFragmentManager.beginTransaction().replace(android.R.id.content, MainBrowseFragment()).commit() }
            }
        }
    }
}
