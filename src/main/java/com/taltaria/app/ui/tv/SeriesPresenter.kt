/*
 * Makes poster-shaped, focusable cards for series groups and fills each one with the group's name,
 * its episode count and its poster, loaded through the shared loadImage helper.
 */
package com.taltaria.app.ui.tv

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.taltaria.app.R
import com.taltaria.app.data.model.SeriesGroup
import com.taltaria.app.util.loadImage

class SeriesPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val card = ImageCardView(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setMainImageDimensions(200, 300)
            setBackgroundColor(ContextCompat.getColor(context, R.color.surface_variant))
        }
        return ViewHolder(card)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The row adapter must hold only SeriesGroup items, since any other type throws
        // ClassCastException here.
        val series = item as SeriesGroup
        with(viewHolder.view as ImageCardView) {
            titleText = series.name
            // The subtitle is built straight from epCount, so a group with 12 episodes reads "12
            // episodes".
            contentText = "${series.epCount} episodes"
            loadImage(context, series.poster, mainImageView)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
