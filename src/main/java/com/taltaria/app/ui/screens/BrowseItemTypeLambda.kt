/*
 * Turns an index into a content type by applying contentType to items[index].
 */
package com.taltaria.app.ui.screens

class BrowseItemTypeLambda(
    @JvmField
    val contentType: (Any?) -> Any?,
    @JvmField
    val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
