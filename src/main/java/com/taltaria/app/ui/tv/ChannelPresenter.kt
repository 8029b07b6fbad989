/*
 * Builds and fills the leanback cards for live channels in a browse row: onCreateViewHolder makes
 * a focusable square card, and onBindViewHolder writes a Channel's name, group title and logo into
 * it.
 */
package com.taltaria.app.ui.tv

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.taltaria.app.R
import com.taltaria.app.data.model.Channel
import com.taltaria.app.util.loadImage

class ChannelPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val card = ImageCardView(parent.context).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            // The square 200 by 200 image area sets channel logos apart from the 200 by 300 poster
            // cards used by the movie and series rows.
            setMainImageDimensions(200, 200)
            setBackgroundColor(ContextCompat.getColor(context, R.color.surface_variant))
        }
        return ViewHolder(card)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        // The row adapter must hold only Channel items, since any other type throws
        // ClassCastException here.
        val channel = item as Channel
        with(viewHolder.view as ImageCardView) {
            titleText = channel.name
            contentText = channel.groupTitle ?: ""
            loadImage(context, channel.tvgLogo, mainImageView)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
