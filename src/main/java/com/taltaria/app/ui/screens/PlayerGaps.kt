// PLACEHOLDER (player helper replaces this file)
package com.taltaria.app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.Movie

@Composable fun PlayerScreen(id: String, type: String, seriesName: String?, navController: NavHostController, rootNavController: NavHostController, tokenStore: TokenStore) {}
@Composable internal fun TrackItem(name: String, isSelected: Boolean, onClick: () -> Unit) {}
@Composable fun BrowseItem(title: String, subtitle: String, overview: String?, poster: String?, isSelected: Boolean, onClick: () -> Unit) {}
@Composable internal fun sleepTimerLabel(mins: Int) {}
@Composable internal fun SettingsSpeedRow(currentSpeed: Float, onSpeedSelected: (Float) -> Unit) {}
internal class SeasonTabClick(private val onSeasonChange: (Int) -> Unit, private val index: Int) : () -> Unit { override fun invoke() = onSeasonChange(index) }
fun formatTime(ms: Long): String = ""
fun getResizeModeLabel(mode: Int): String = ""
fun getNextResizeMode(mode: Int): Int = mode
fun setBrowsePanelVisible(s: MutableState<Boolean>, v: Boolean) {}
fun readBrowsePanelVisible(s: MutableState<Boolean>): Boolean = false
fun setSettingsPanelVisible(s: MutableState<Boolean>, v: Boolean) {}
fun readSettingsPanelVisible(s: MutableState<Boolean>): Boolean = false
fun setMiniGuideVisible(s: MutableState<Boolean>, v: Boolean) {}
fun readMiniGuideVisible(s: MutableState<Boolean>): Boolean = false
fun setShowNextEpisodeOverlay(s: MutableState<Boolean>, v: Boolean) {}
fun readShowNextEpisodeOverlay(s: MutableState<Boolean>): Boolean = false
fun setControlsVisible(s: MutableState<Boolean>, v: Boolean) {}
fun readControlsVisible(s: MutableState<Boolean>): Boolean = false
fun setShowGestureIndicator(s: MutableState<GestureType?>, v: GestureType?) {}
fun readShowGestureIndicator(s: MutableState<GestureType?>): GestureType? = null
fun setBrightnessOverlayAlpha(s: MutableFloatState, v: Float) {}
fun readBrightnessOverlayAlpha(s: MutableFloatState): Float = 0f
fun setVolumeLevel(s: MutableFloatState, v: Float) {}
fun readVolumeLevel(s: MutableFloatState): Float = 0f
fun setShowUpNextTeaser(s: MutableState<Boolean>, v: Boolean) {}
fun readContent(s: MutableState<Movie?>): Movie? = null
fun getContent(s: MutableState<Movie?>): Movie? = null
fun readNextEpisode(s: MutableState<Movie?>): Movie? = null
fun getNextEpisode(s: MutableState<Movie?>): Movie? = null
fun setPlaybackSpeed(s: MutableFloatState, v: Float) {}
fun setResizeMode(s: MutableIntState, v: Int) {}
fun getResizeMode(s: MutableIntState): Int = 0
fun setShowResizeLabel(s: MutableState<Boolean>, v: Boolean) {}
fun setSelectedSeasonIndex(s: MutableIntState, v: Int) {}
fun getSleepTimerMinutes(s: MutableIntState): Int = 0
fun setSleepTimerMinutes(s: MutableIntState, v: Int) {}
fun setSleepTimerRemainingSeconds(s: MutableIntState, v: Int) {}
fun setSliderHoverPosition(s: MutableLongState, v: Long) {}
