/*
 * Sets up the TV home browse screen. onViewCreated sets the title, headers and brand color, holds
 * back the entrance transition, then calls loadData. loadData fetches up to three sections in a
 * main-thread coroutine and turns each non-empty list into a ListRow with its own presenter. All
 * rows go into one adapter at once, and the click listener is attached before the transition
 * starts.
 */
package com.taltaria.app.ui.tv

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import com.taltaria.app.R
import com.taltaria.app.data.ConfigHolder
import com.taltaria.app.data.api.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainBrowseFragment : BrowseSupportFragment() {

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the whole scope. The Main
     * dispatcher makes adapter and Toast updates after each suspending call run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = "B-Plex"
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true

        val config = ConfigHolder.get()
        // The configured color string goes through parseColor, and any exception it throws falls
        // back to the R.color.primary resource.
        val primaryColor = try {
            Color.parseColor(config.app_primary_color)
        } catch (e: Exception) {
            ContextCompat.getColor(requireContext(), R.color.primary)
        }
        brandColor = primaryColor
        // The entrance animation waits until startEntranceTransition runs, either after the rows
        // are set or when loading throws.
        prepareEntranceTransition()
        loadData()
    }

    private fun loadData() {
        scope.launch {
            try {
                val config = ConfigHolder.get()
                val api = RetrofitClient.api

                // A disabled or failed section stays null and gets no row; a failure is told once the
                // other rows are up. The three requests run one after another, so the total wait is
                // their sum.
                var failed = false
                val movies = if (config.app_enable_movies) runCatching { api.getMovies(0, 30) }.onFailure { failed = true }.getOrNull() else null
                val series = if (config.app_enable_series) runCatching { api.getSeries(0, 20) }.onFailure { failed = true }.getOrNull() else null
                val channels = if (config.app_enable_live_tv) runCatching { api.getAllChannels() }.onFailure { failed = true }.getOrNull() else null

                val rows = mutableListOf<ListRow>()

                // An empty list is dropped just like a null one, so no header ever shows without
                // cards.
                movies?.movies?.takeIf { it.isNotEmpty() }?.let {
                    val rowAdapter = ArrayObjectAdapter(MoviePresenter())
                    it.forEach { movie -> rowAdapter.add(movie) }
                    rows.add(ListRow(HeaderItem(0, "Trending Movies"), rowAdapter))
                }
                series?.series?.takeIf { it.isNotEmpty() }?.let {
                    val rowAdapter = ArrayObjectAdapter(SeriesPresenter())
                    it.forEach { s -> rowAdapter.add(s) }
                    rows.add(ListRow(HeaderItem(1, "Web Series"), rowAdapter))
                }
                channels?.takeIf { it.isNotEmpty() }?.let {
                    val rowAdapter = ArrayObjectAdapter(ChannelPresenter())
                    // Only the first 30 channels from getAllChannels reach the row. For example,
                    // 120 channels give a 30-card row.
                    it.take(30).forEach { ch -> rowAdapter.add(ch) }
                    rows.add(ListRow(HeaderItem(2, "Live TV"), rowAdapter))
                }

                // Assigning the whole adapter in one step puts all rows up together. An empty rows
                // list leaves the browse screen blank.
                adapter = ArrayObjectAdapter(ListRowPresenter()).also { mainAdapter ->
                    rows.forEach { mainAdapter.add(it) }
                }

                onItemViewClickedListener = ItemViewClickedListener(requireActivity())
                if (failed) Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_LONG).show()
                startEntranceTransition()
            } catch (e: Exception) {
                startEntranceTransition()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops any pending requests from touching the fragment after it is
        // destroyed.
        scope.cancel()
    }
}
