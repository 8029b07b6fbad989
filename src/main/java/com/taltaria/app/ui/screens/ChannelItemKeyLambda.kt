/*
 * Turns an index into a non-null key by applying key to items[index].
 */
package com.taltaria.app.ui.screens

class ChannelItemKeyLambda(
    @JvmField
    val key: (Any?) -> Any,
    @JvmField
    val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(items[index])
    }
}
