/*
 * Turns a click on any browse card into a launch of TvPlaybackActivity, with extras chosen by the
 * item's type. "id" and "type" are always set, and series also get "seriesName". A null item or an
 * item of another type falls through the when and opens nothing.
 */
package com.taltaria.app.ui.tv

import android.app.Activity
import android.content.Intent
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import com.taltaria.app.data.model.Channel
import com.taltaria.app.data.model.Movie
import com.taltaria.app.data.model.SeriesGroup

class ItemViewClickedListener(private val activity: Activity) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?, item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?, row: Row?
    ) {
        when (item) {
            is Movie -> {
                activity.startActivity(Intent(activity, TvPlaybackActivity::class.java).apply {
                    putExtra("id", item.id)
                    putExtra("type", "movie")
                })
            }
            is SeriesGroup -> {
                // A series group is opened through its sampleId, with type "series_episode", so
                // the playback screen gets one episode id together with the series name rather
                // than an id for the whole group.
                activity.startActivity(Intent(activity, TvPlaybackActivity::class.java).apply {
                    putExtra("id", item.sampleId)
                    putExtra("type", "series_episode")
                    putExtra("seriesName", item.name)
                })
            }
            is Channel -> {
                activity.startActivity(Intent(activity, TvPlaybackActivity::class.java).apply {
                    putExtra("id", item.id)
                    putExtra("type", "channel")
                })
            }
        }
    }
}
