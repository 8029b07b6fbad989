/*
 * Drives the player through the phone app against the stub server: the login gate, favorites, next
 * episode across seasons, channel switching from the mini guide, and settings. Because the media
 * cannot play, the tests check which url the ExoPlayer inside the PlayerView was given, finding
 * that player by walking the activity's View tree. open saves or clears a token before launch,
 * since the player's login gate depends on it.
 */
package com.taltaria.app.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltaria.app.MainActivity
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.stub.MediaServerStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The player as a user reaches it from the app's screens, against the stand-in server (whose media urls 404). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerScreenTest {
    private val baseUrl = MediaServerStub.start()

    @get:Rule val rule = phoneComposeRule()

    @After fun close() = closeApp()
    /**
     * Set by open, which must run before player() is called.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    /** Starts the app with this token saved, if any, and taps through [taps]. */
    private fun open(vararg taps: String, token: String? = "any-token") {
        val store = TokenStore(ApplicationProvider.getApplicationContext())
        // A null token clears any saved one, so the player shows its login gate.
        if (token != null) store.saveToken(token) else store.clearToken()
        scenario = launch()
        taps.forEach { rule.click(it) }
    }

    /**
     * Depth-first search that returns the first PlayerView in the tree, or null.
     */
    private fun find(view: View): PlayerView? = view as? PlayerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    private fun player(): ExoPlayer? {
        var player: ExoPlayer? = null
        // onActivity runs the block on the main thread before returning, so player is already set
        // when it is returned.
        scenario.onActivity { player = find(it.window.decorView)?.player as ExoPlayer? }
        return player
    }

    /** Waits until the player plays the url that the server gives for [id]. */
    private fun waitForPlaying(id: String) {
        // The url is taken from the server so the comparison does not depend on a fixed value; a
        // missing content fails here.
        val url = runBlocking { RetrofitClient.api.getContent(id) }.content!!.url
        rule.waitUntil(15_000) { player()?.currentMediaItem?.localConfiguration?.uri?.toString() == url }
    }

    /** Waits for the Episodes button, which shows once the series' episode list has loaded. */
    private fun waitForEpisodes() =
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Episodes").fetchSemanticsNodes().isNotEmpty() }

    @Test fun withoutTokenOffersLogin() {
        open("Iron Meadow", token = null)
        rule.click("Login required to watch")
        rule.click("Login")
        rule.waitFor("Username")
    }

    @Test fun theFavoriteToggleListsTheMovieInFavorites() {
        val name = "fan-${System.nanoTime()}"
        // Registers a fresh user and opens the app with that user's token.
        open("Iron Meadow", token = runBlocking { RetrofitClient.api.register("$name@mail.example", "555", name, "pw") }.token)
        waitForPlaying("m1")
        rule.onNodeWithContentDescription("Favorite").performClick()
        // Polls the server until m1 is listed, idling on each check so the click's request can
        // finish.
        rule.waitUntil(15_000) {
            rule.waitForIdle()
            runBlocking { RetrofitClient.api.getFavorites() }.contents.any { it.id == "m1" }
        }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithContentDescription("Favorites").performClick()
        // Waits for the home titles to go away, then expects the favorited movie to be listed.
        rule.waitFor("Glass Harbor", shown = false)
        rule.waitFor("Iron Meadow")
    }

    @Test fun theEndOfAnEpisodeOffersTheNextAcrossSeasons() {
        // Opening S1 E2 plays content e14 on the stub.
        open("Series", "Dust & Kings", "Dust & Kings S1 E2")
        waitForPlaying("e14")
        waitForEpisodes()
        // An empty playlist ends playback.
        rule.runOnIdle { player()!!.run { clearMediaItems(); prepare() } }
        // The next episode after S1 E2 is e13, and picking S2 E2 from the Episodes list plays e16.
        rule.click("Play Next Episode")
        waitForPlaying("e13")
        // The series name, "&" and all, reached each new player: its episode list loads.
        waitForEpisodes()
        rule.onNodeWithContentDescription("Episodes").performClick()
        rule.click("Dust & Kings S2 E2")
        waitForPlaying("e16")
        waitForEpisodes()
        // The next episode replaced the player: back returns to the series.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        rule.waitFor("Dust & Kings S2 E1")
    }

    @Test fun aChannelPlaysAndItsMiniGuideSwitchesChannel() {
        open("Live TV", "Taltaria News")
        waitForPlaying("ch1")
        rule.onNodeWithContentDescription("Channels").performClick()
        rule.click("World Report")
        waitForPlaying("ch2")
    }

    @Test fun settingsSetTheSpeedAndTheSleepTimerPausesAtZero() {
        open("Iron Meadow")
        waitForPlaying("m1")
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("1.5x").performClick()
        // runOnIdle reads the player after the click's effects have been applied.
        rule.runOnIdle { assertEquals(1.5f, player()!!.playbackParameters.speed) }
        rule.onNodeWithText("15 min").performClick()
        // Choosing a timer leaves playback on.
        rule.runOnIdle { assertTrue(player()!!.playWhenReady) }
        // Under the test's frame clock each one-second tick runs a little late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(17))
        // Seventeen minutes of looper time covers the 15-minute timer plus the late ticks, after
        // which the player is paused.
        rule.runOnIdle { assertFalse(player()!!.playWhenReady) }
    }
}
