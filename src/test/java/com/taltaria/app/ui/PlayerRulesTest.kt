/*
 * Tests the player's rules by building their handler objects with plain state holders and no
 * composed screen. Each test calls a handler and checks the state it writes: tap-to-toggle, the
 * sleep timer, resize cycling and the error listener's retry count.
 */
package com.taltaria.app.ui

import android.os.Looper
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.taltaria.app.data.model.Movie
import com.taltaria.app.ui.screens.PlayerListener
import com.taltaria.app.ui.screens.PlayerScreenTapToToggle
import com.taltaria.app.ui.screens.ResizeModeClickAction
import com.taltaria.app.ui.screens.SleepTimerSelected
import com.taltaria.app.ui.screens.getResizeModeLabel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The player's rules, outside the screen. */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    /**
     * Runs the work that this test's state writes scheduled on the main looper before Robolectric drops it: Compose's
     * UI dispatcher would otherwise wait for it forever, and later UI tests would never get idle.
     */
    @After fun applyStateWrites() = shadowOf(Looper.getMainLooper()).idle()

    @Test fun aTapClosesTheFirstOpenPanelElseTogglesTheControls() {
        val states = List(5) { mutableStateOf(true) } // browse, settings, mini guide, next-episode overlay, controls
        val tap = PlayerScreenTapToToggle(states[0], states[1], states[2], states[3], states[4])
        // Each tap closes the first state still open in that order: after the tap for index k,
        // only the states above k stay true, so the first tap clears browse only.
        for (closed in 0..4) {
            tap(Offset.Zero)
            assertEquals(List(5) { it > closed }, states.map { it.value })
        }
        // With all five closed, a tap toggles the controls back on.
        tap(Offset.Zero)
        assertEquals(true, states[4].value)
    }

    @Test fun theSleepTimerCountsFromTheChosenMinutesAndTheSameChoiceTurnsItOff() {
        val minutes = mutableIntStateOf(0)
        val seconds = mutableIntStateOf(0)
        val select = SleepTimerSelected(minutes, seconds)
        select(30)
        // Seconds are the minutes times 60: 30 gives 1800 and 15 gives 900.
        assertEquals(30 to 1800, minutes.intValue to seconds.intValue)
        select(15)
        assertEquals(15 to 900, minutes.intValue to seconds.intValue)
        // Picking the active choice again turns the timer off, resetting both values to zero.
        select(15)
        assertEquals(0 to 0, minutes.intValue to seconds.intValue)
    }

    @Test fun resizeCyclesFitStretchZoom() {
        val mode = mutableIntStateOf(AspectRatioFrameLayout.RESIZE_MODE_FIT)
        val label = mutableStateOf(false)
        val click = ResizeModeClickAction(mode, label)
        // Starting from Fit, three clicks go to Stretch, then Zoom, then back to Fit.
        val seen = List(3) { click(); getResizeModeLabel(mode.intValue) }
        assertEquals(listOf("Stretch", "Zoom", "Fit"), seen)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, mode.intValue)
        // Every click also sets the label flag to true.
        assertEquals(true, label.value)
    }

    @Test fun errorsAreRetriedThreeTimesThenReportedUntilPlaybackResumes() {
        // A real ExoPlayer on the Robolectric application, released at the end of the test.
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val error = mutableStateOf<String?>(null)
        val listener = PlayerListener(
            mutableStateOf(false), mutableStateOf(false), mutableIntStateOf(0), error, player,
            mutableLongStateOf(0), mutableStateOf<Movie?>(null), mutableStateOf(Tracks.EMPTY),
        )
        val failure = PlaybackException("lost", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
        // Four identical errors in a row give three retry messages counting 1 to 3, then the final
        // message.
        val labels = List(4) { listener.onPlayerError(failure); error.value }
        assertEquals((1..3).map { "Connection lost. Retrying ($it/3)..." } + "Playback error. Please try again later.", labels)
        // Playback resuming resets the retry count, so the next error starts again at 1.
        listener.onIsPlayingChanged(true)
        listener.onPlayerError(failure)
        assertEquals("Connection lost. Retrying (1/3)...", error.value)
        player.release()
    }
}
