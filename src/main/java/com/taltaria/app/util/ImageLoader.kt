package com.taltaria.app.util

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest

fun loadImage(context: Context, url: String?, imageView: ImageView?) {
    if (imageView == null) return
    // Clearing the drawable stops a reused view from keeping a previous image.
    if (url.isNullOrEmpty()) {
        imageView.setImageDrawable(null)
        return
    }
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(imageView)
        .crossfade(true)
        .build()
    Coil.imageLoader(context).enqueue(request)
}
