/*
 * Live TV tab: a paged grid of every channel shown as 16:9 logo cards, each of which opens the
 * player.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale
import androidx.navigation.NavController
import com.taltaria.app.R
import com.taltaria.app.data.model.Channel
import com.taltaria.app.data.repository.ChannelRepository
import com.taltaria.app.ui.components.ImageCard

/** Every channel in one grid page; a tap plays it. */
@Composable
fun LiveTvScreen(navController: NavController) {
    // load returns null as the next offset, so the whole list is one page. getOrThrow turns a
    // failed Result into an exception, which PagedGrid catches, and it then shows no_channels.
    PagedGrid(
        emptyText = R.string.no_channels,
        key = { it.id },
        load = { ChannelRepository().getAllChannels().getOrThrow() to null },
        cell = { channel -> LiveChannelCard(channel) { navController.navigate("player/${channel.id}?type=channel") } },
    )
}

/** The channel's logo with its name below it. */
@Composable
fun LiveChannelCard(channel: Channel, onClick: () -> Unit) =
    ImageCard(channel.tvgLogo, channel.name, 16f / 9f, ContentScale.Fit, onClick)
