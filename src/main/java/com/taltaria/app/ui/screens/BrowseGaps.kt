// PLACEHOLDER (phone shell helper replaces this file)
package com.taltaria.app.ui.screens

import androidx.compose.runtime.Composable
import com.taltaria.app.data.model.Channel

@Composable fun LiveChannelCard(channel: Channel, onClick: () -> Unit) {}
fun extractEpisodeNumber(episode: String?): Int? = null
