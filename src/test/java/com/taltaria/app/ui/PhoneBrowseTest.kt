/*
 * Drives the phone app tab by tab against the stub server, using the shared launch, closeApp,
 * waitFor and click helpers. Every navigation test ends by waiting for the Home label to
 * disappear. The last test mounts PagedGrid directly with a synthetic loader to check when it asks
 * for the next page and what it shows when empty.
 */
package com.taltaria.app.ui

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import com.taltaria.app.R
import com.taltaria.app.ui.screens.PagedGrid
import com.taltaria.stub.MediaServerStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Each tab as a user reaches it; a tap that opens the player route hides the bottom bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PhoneBrowseTest {
    /**
     * A property initialiser, so the stub is running before the rule and before any launch.
     */
    private val baseUrl = MediaServerStub.start()

    @get:Rule val rule = phoneComposeRule()

    @After fun close() = closeApp()

    private fun openTab(tab: String) {
        launch()
        // Home content showing means the first load finished before the tab switch.
        rule.waitFor("Iron Meadow")
        rule.onNodeWithText(tab).performClick()
        rule.waitForIdle()
    }

    /** The season headers and episode names on screen, top to bottom. */
    private fun shownInOrder() = rule.onAllNodes(hasText("Harbor Watch S", substring = true) or hasText("Season ", substring = true))
        .fetchSemanticsNodes().sortedBy { it.positionInRoot.y }.map { it.config[SemanticsProperties.Text].last().text }

    private fun assertPlayerOpened() = rule.waitFor("Home", shown = false)

    @Test fun moviesTabOpensPlayer() {
        openTab("Movies")
        rule.waitFor("Seven Small Doors")
        // Scrolls to the 25th movie, which only appears once later grid pages have loaded.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(24)
        rule.waitFor("Kettle Hill") // movie 25
        rule.onNodeWithText("Kettle Hill").performClick()
        assertPlayerOpened()
    }

    @Test fun seriesDetailOrdersSeasonsAndEpisodes() {
        openTab("Series")
        rule.click("Harbor Watch")
        rule.waitFor("Harbor Watch S1 E1")
        // Season 1's ten episodes in numeric order, so E10 comes after E9, followed by Season 2
        // and its two episodes, for 14 rows.
        val expected = listOf("Season 1") + (1..10).map { "Harbor Watch S1 E$it" } + listOf("Season 2", "Harbor Watch S2 E1", "Harbor Watch S2 E2")
        val top = shownInOrder()
        // With the series title row first, the list has 15 items, so index 14 is the last one and
        // the view ends at the bottom.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(expected.size)
        val bottom = shownInOrder()
        // Each capture must be a prefix or suffix of the expected order, and together they must
        // cover all of it, so no row is missing or out of place.
        assertEquals(expected.take(top.size), top)
        assertEquals(expected.takeLast(bottom.size), bottom)
        assertTrue(top.size + bottom.size >= expected.size)
        rule.onNodeWithText("Harbor Watch S2 E2").performClick()
        assertPlayerOpened()
    }

    @Test fun liveTvTabOpensChannel() {
        openTab("Live TV")
        rule.click("Kids Corner")
        assertPlayerOpened()
    }

    @Test fun searchFindsMoviesSeriesAndChannels() {
        openTab("Search")
        // The query "or" is expected to match a movie, a channel and a series.
        rule.onNode(hasSetTextAction()).performTextInput("or")
        rule.waitFor("Glass Harbor")
        rule.waitFor("World Report")
        rule.click("Harbor Watch")
        rule.waitFor("Harbor Watch S1 E1")
    }

    @Test fun pagedGridLoadsNextPageNearItsEndAndShowsEmptyText() {
        val offsets = mutableListOf<Int>()
        launch().onActivity {
            it.setContent {
                // The loader gives 30 items per page and returns a next offset only while it is
                // below 60, so exactly the offsets 0 and 30 exist.
                PagedGrid(R.string.no_movies, { it }, { offset ->
                    offsets += offset
                    (offset until offset + 30).map { "Item $it" } to (offset + 30).takeIf { it < 60 }
                }) { Text(it, Modifier.height(300.dp)) }
            }
        }
        rule.waitFor("Item 0")
        // Only the first page loads at start.
        assertEquals(listOf(0), offsets)
        // Item 29, the last of page one, is near the end and triggers the load at offset 30.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(29)
        rule.waitFor("Item 30")
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(59)
        rule.waitForIdle()
        // Reaching item 59 asks for nothing more, because the second page returned no next offset.
        assertEquals(listOf(0, 30), offsets)

        // An empty first page with no next offset leaves the grid showing the no_movies text.
        launch().onActivity { it.setContent { PagedGrid<String>(R.string.no_movies, { it }, { emptyList<String>() to null }) {} } }
        rule.waitFor("No movies")
    }
}
