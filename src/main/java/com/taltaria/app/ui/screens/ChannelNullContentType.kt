package com.taltaria.app.ui.screens

// Content type used for every channel row: always null.
object ChannelNullContentType : Function1<Any?, Void?> {
    /**
     * The item is never read, so every channel row shares one type.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
