/*
 * A no-argument click action that passes the captured channel's id to onChannelSelected.
 */
package com.taltaria.app.ui.screens

import com.taltaria.app.data.model.Channel

internal class ChannelSelectAction(
    @JvmField
    val onChannelSelected: (String) -> Unit,
    @JvmField
    val channel: Channel
) : Function0<Unit> {
    override fun invoke(): Unit {
        onChannelSelected(channel.id)
    }
}
