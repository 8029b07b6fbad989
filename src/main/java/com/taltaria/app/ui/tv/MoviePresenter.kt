/*
 * Builds focusable poster cards for movie rows and binds each Movie's name, year and poster into
 * them. The card shape matches the one SeriesPresenter uses.
 */
package com.taltaria.app.ui.tv

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.taltaria.app.R
import com.taltaria.app.data.model.Movie
import com.taltaria.app.util.loadImage

class MoviePresenter : Presenter() {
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
        // The row adapter must hold only Movie items, since anything else throws
        // ClassCastException here.
        val movie = item as Movie
        with(viewHolder.view as ImageCardView) {
            titleText = movie.name
            // A null year gives an empty subtitle instead of the text "null". For example, 2019
            // shows as "2019".
            contentText = movie.year?.toString() ?: ""
            loadImage(context, movie.poster, mainImageView)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
