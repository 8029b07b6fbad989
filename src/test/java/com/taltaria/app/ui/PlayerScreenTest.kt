package com.taltaria.app.ui

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.taltaria.app.MainActivity
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.ui.screens.PlayerScreen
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

/** The player screen on the player route, against the stand-in server (whose media urls 404). */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    // The app's own start stops at the maintenance message, so nothing navigates under the hosted screen.
    private val baseUrl = MediaServerStub.start().also { MediaServerStub.config["app_maintenance_mode"] = true }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var nav: NavHostController

    @After fun resetConfig() = MediaServerStub.resetConfig()

    /** Hosts "main", "login" and the player route as the app's navigation does, then opens [route]. */
    private fun open(route: String, token: String? = "any-token") {
        val store = TokenStore(rule.activity)
        if (token == null) store.clearToken() else store.saveToken(token)
        rule.activity.setContent {
            nav = rememberNavController()
            NavHost(nav, "main") {
                composable("main") {}
                composable("login") { Text("Login screen") }
                composable(
                    "player/{id}?type={type}&seriesName={seriesName}",
                    listOf(navArgument("type") { defaultValue = "movie" }, navArgument("seriesName") { nullable = true; defaultValue = null }),
                ) { entry ->
                    val args = entry.arguments!!
                    PlayerScreen(args.getString("id")!!, args.getString("type")!!, args.getString("seriesName"), nav, nav, store)
                }
            }
        }
        rule.runOnIdle { nav.navigate(route) }
    }

    private fun find(view: View): PlayerView? = view as? PlayerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }

    private fun player(): ExoPlayer? = find(rule.activity.window.decorView)?.player as ExoPlayer?

    /** Waits until the player plays the url that the server gives for [id]. */
    private fun waitForPlaying(id: String) {
        val url = runBlocking { RetrofitClient.api.getContent(id) }.content!!.url
        rule.waitUntil(15_000) { rule.runOnIdle { player()?.currentMediaItem?.localConfiguration?.uri?.toString() } == url }
    }

    /** The new player replaces the old one on the back stack. */
    private fun assertOnePlayer() = rule.runOnIdle {
        assertEquals(1, nav.currentBackStack.value.count { it.destination.route?.startsWith("player") == true })
    }

    private fun waitForText(text: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun withoutTokenOffersLoginAndLeavesTheStoppedPlayer() {
        open("player/m1?type=movie", token = null)
        rule.onNodeWithText("Login required to watch").assertExists()
        rule.onNodeWithText("Login").performClick()
        waitForText("Login screen")
        assertEquals("login", nav.currentDestination?.route)
    }

    @Test fun playsTheUrlOfAMovieAndAnEpisode() {
        open("player/m1?type=movie")
        waitForPlaying("m1")
        waitForText("Iron Meadow")
        rule.runOnIdle { nav.navigate("player/e4?type=movie&seriesName=Harbor Watch") }
        waitForPlaying("e4")
    }

    @Test fun theEndOffersTheNextEpisodeAcrossSeasons() {
        open("player/e14?type=movie&seriesName=Dust Kings")
        waitForPlaying("e14")
        rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Episodes").fetchSemanticsNodes().isNotEmpty() }
        // An empty playlist ends playback.
        rule.runOnIdle { player()!!.run { clearMediaItems(); prepare() } }
        waitForText("Dust Kings S2 E1")
        rule.onNodeWithText("Play Next Episode").performClick()
        waitForPlaying("e13")
        assertOnePlayer()
    }

    @Test fun aChannelPlaysAndItsMiniGuideSwitchesChannel() {
        open("player/ch1?type=channel")
        waitForPlaying("ch1")
        rule.onNodeWithContentDescription("Channels").performClick()
        waitForText("World Report")
        rule.onNodeWithText("World Report").performClick()
        waitForPlaying("ch2")
        assertOnePlayer()
    }

    @Test fun settingsSetTheSpeedAndTheSleepTimerPausesAtZero() {
        open("player/m1?type=movie")
        waitForPlaying("m1")
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.onNodeWithText("1.5x").performClick()
        rule.runOnIdle { assertEquals(1.5f, player()!!.playbackParameters.speed) }
        rule.onNodeWithText("15 min").performClick()
        rule.runOnIdle { assertTrue(player()!!.playWhenReady) }
        rule.mainClock.advanceTimeBy(15 * 60_000L + 1_000)
        rule.runOnIdle { assertFalse(player()!!.playWhenReady) }
    }
}
