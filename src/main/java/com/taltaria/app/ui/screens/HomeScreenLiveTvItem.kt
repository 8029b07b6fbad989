package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.taltaria.app.data.model.Channel
import com.taltaria.app.ui.components.HorizontalRow
import com.taltaria.app.ui.components.SectionHeader

/**
 * Returns the row as a lazy-item lambda; a tap plays that channel.
 */
@Suppress("FunctionName")
internal fun LiveTvItem(channels: MutableState<List<Channel>>, navController: NavController): @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
    SectionHeader(title = "Live TV Channels")
    HorizontalRow(
        items = channels.value,
        key = { it.id },
        content = { channel ->
            LiveChannelCard(channel = channel, onClick = { navController.navigate("player/${channel.id}?type=channel") })
        }
    )
}
