/*
 * Thin getters and setters over Compose state holders; each reads or writes only the holder passed
 * in. Every write to a MutableState type schedules recomposition of whatever read it, so calling a
 * setter from a click handler or effect is how the screen changes. The functions keep no state of
 * their own. The caller owns the holders, remembered in the player screen, and must pass the
 * matching one.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.taltaria.app.data.model.Movie

// The player screen's state accessors.

fun setBrowsePanelVisible(s: MutableState<Boolean>, v: Boolean) { s.value = v }
fun readBrowsePanelVisible(s: MutableState<Boolean>): Boolean = s.value
fun setSettingsPanelVisible(s: MutableState<Boolean>, v: Boolean) { s.value = v }
fun readSettingsPanelVisible(s: MutableState<Boolean>): Boolean = s.value
fun setMiniGuideVisible(s: MutableState<Boolean>, v: Boolean) { s.value = v }
fun readMiniGuideVisible(s: MutableState<Boolean>): Boolean = s.value
fun setShowNextEpisodeOverlay(s: MutableState<Boolean>, v: Boolean) { s.value = v }
fun readShowNextEpisodeOverlay(s: MutableState<Boolean>): Boolean = s.value
fun setControlsVisible(s: MutableState<Boolean>, v: Boolean) { s.value = v }
fun readControlsVisible(s: MutableState<Boolean>): Boolean = s.value
fun setShowGestureIndicator(s: MutableState<GestureType?>, v: GestureType?) { s.value = v }
fun readShowGestureIndicator(s: MutableState<GestureType?>): GestureType? = s.value
/**
 * The value becomes the alpha of the black layer over the video: 0 leaves it untouched, and 1
 * covers it fully.
 */
fun setBrightnessOverlayAlpha(s: MutableFloatState, v: Float) { s.floatValue = v }
fun readBrightnessOverlayAlpha(s: MutableFloatState): Float = s.floatValue
fun setVolumeLevel(s: MutableFloatState, v: Float) { s.floatValue = v }
fun readVolumeLevel(s: MutableFloatState): Float = s.floatValue
fun setShowUpNextTeaser(s: MutableState<Boolean>, v: Boolean) { s.value = v }
fun readContent(s: MutableState<Movie?>): Movie? = s.value
fun readNextEpisode(s: MutableState<Movie?>): Movie? = s.value
fun setPlaybackSpeed(s: MutableFloatState, v: Float) { s.floatValue = v }
fun setResizeMode(s: MutableIntState, v: Int) { s.intValue = v }
fun getResizeMode(s: MutableIntState): Int = s.intValue
fun setShowResizeLabel(s: MutableState<Boolean>, v: Boolean) { s.value = v }
fun setSelectedSeasonIndex(s: MutableIntState, v: Int) { s.intValue = v }
fun getSleepTimerMinutes(s: MutableIntState): Int = s.intValue
/**
 * Setting 0 after the countdown ends also changes the key of the screen's sleep timer effect.
 */
fun setSleepTimerMinutes(s: MutableIntState, v: Int) { s.intValue = v }
fun setSleepTimerRemainingSeconds(s: MutableIntState, v: Int) { s.intValue = v }
/**
 * -1 means no drag is in progress. Any value of 0 or above is the dragged position in
 * milliseconds, which the slider shows and later seeks to.
 */
fun setSliderHoverPosition(s: MutableLongState, v: Long) { s.longValue = v }
