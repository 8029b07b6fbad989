package com.taltaria.app.ui.screens

// Content type used for every episode row: always null.
object BrowseNullContentType : Function1<Any?, Void?> {
    /**
     * The item is never read, so every row gets the same type.
     */
    override fun invoke(item: Any?): Void? {
        return null
    }
}
