package com.taltaria.app.util

import android.content.Context
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.util.CoilUtils

fun loadImage(context: Context, url: String?, imageView: ImageView?) {
    if (imageView == null) return
    // Cancelling the view's pending request and clearing the drawable stop a reused view from
    // showing a previous item's image.
    if (url.isNullOrEmpty()) {
        CoilUtils.dispose(imageView)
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
