/*
 * Holds the shared harness for the phone UI tests along with the start-up tests. launch changes
 * keys in the stub server's served config, launches MainActivity and records the scenario.
 * closeApp must run after each test to close those scenarios and restore the config; otherwise
 * later tests inherit both. waitFor and click poll the semantics tree for text, each wait capped
 * at 15 seconds. The tests then cover home rows, feature flags, maintenance, forced update, load
 * retry, login and registration.
 */
package com.taltaria.app.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taltaria.app.MainActivity
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.stub.MediaServerStub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Effects run on the main thread as in the app; with the test's default dispatcher, coroutines
 * that a network thread resumes stay on that thread and the browse screens never get idle.
 */
@OptIn(ExperimentalTestApi::class)
internal fun phoneComposeRule() = createEmptyComposeRule(Dispatchers.Main)

/**
 * Shared by every test in the JVM; launch adds to it and only closeApp empties it.
 */
private val launched = mutableListOf<ActivityScenario<MainActivity>>()

/** Starts MainActivity once the served config has these keys changed. */
internal fun launch(vararg config: Pair<String, Any?>): ActivityScenario<MainActivity> {
    // The config changes before the launch so the app's first fetch already sees the new values.
    MediaServerStub.config.putAll(config)
    return ActivityScenario.launch(MainActivity::class.java).also { launched += it }
}

/** Closes the activities that a test started, which releases their players; the config goes back to the catalog's. */
internal fun closeApp() {
    launched.forEach { it.close() }
    launched.clear()
    MediaServerStub.resetConfig()
}

/**
 * With shown set to false it waits for the text to vanish; a timeout throws
 * ComposeTimeoutException.
 */
internal fun ComposeTestRule.waitFor(text: String, shown: Boolean = true) =
    waitUntil(15_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }

internal fun ComposeTestRule.click(text: String) {
    waitFor(text)
    // Idling after the text appears lets the layout settle before the click.
    waitForIdle()
    onNodeWithText(text).performClick()
}

/** The start branches by config, login, register and logout, each through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PhoneStartTest {
    private val baseUrl = MediaServerStub.start()

    @get:Rule val rule = phoneComposeRule()

    @After fun close() = closeApp()

    @Test fun startShowsHomeRows() {
        launch()
        rule.waitFor("Iron Meadow") // first ten movies
        rule.waitFor("Neon Tide") // New Releases: movie 11
        rule.waitFor("Taltaria News")
    }

    @Test fun disabledFeaturesLoseRowsTabsAndRoutes() {
        // With both flags off, the Live TV row and tab are gone, while the Favorites icon remains
        // and its route shows a disabled message.
        launch("app_enable_live_tv" to false, "app_enable_favorites" to false)
        rule.waitFor("Iron Meadow")
        rule.onNodeWithText("Live TV Channels").assertDoesNotExist()
        rule.onNodeWithText("Live TV").assertDoesNotExist()
        rule.onNodeWithContentDescription("Favorites").performClick()
        rule.waitFor("Favorites is currently disabled")
    }

    @Test fun maintenanceShowsMessage() {
        launch("app_maintenance_mode" to true, "app_maintenance_message" to "Back at noon")
        rule.waitFor("Back at noon")
    }

    @Test fun forceUpdateOpensUpdateUrl() {
        val scenario = launch("app_force_update" to true, "app_min_version" to "1.0.1", "app_update_url" to "https://update.example/app")
        rule.click("Update")
        scenario.onActivity {
            // Robolectric records started activities, so the update intent's url is checked
            // without leaving the app.
            assertEquals(Uri.parse("https://update.example/app"), shadowOf(it).nextStartedActivity.data)
        }
    }

    @Test fun failedLoadRetries() {
        // A config the app cannot read fails the load
        launch("app_maintenance_mode" to listOf(1))
        rule.waitFor("Something went wrong")
        // Restoring the config before Retry lets the second fetch succeed.
        MediaServerStub.resetConfig()
        rule.click("Retry")
        rule.waitFor("Iron Meadow")
    }

    @Test fun loginRequiredThenLoginAndLogout() {
        val name = "user-${System.nanoTime()}"
        // Registers over the API before launch so that only login goes through the UI.
        runBlocking { RetrofitClient.api.register("$name@mail.example", "555", name, "secret") }
        launch("app_require_login" to true)
        rule.waitFor("Username")
        rule.onNodeWithText("Username").performTextInput(name)
        rule.onNodeWithText("Password").performTextInput("wrong")
        rule.onNodeWithText("Login").performClick()
        rule.waitFor("Invalid username or password")
        // Clears the field first, because text input appends to what is there.
        rule.onNodeWithText("Password").performTextClearance()
        rule.onNodeWithText("Password").performTextInput("secret")
        rule.onNodeWithText("Login").performClick()
        rule.waitFor("Iron Meadow")
        rule.onNodeWithContentDescription("Logout").performClick()
        rule.waitFor("Username")
        // Logout must also clear the saved token, not only return to the login screen.
        assertFalse(TokenStore(ApplicationProvider.getApplicationContext()).hasToken())
    }

    @Test fun registerOpensHome() {
        // The nanoTime suffix keeps each run's account new to the server.
        val name = "new-${System.nanoTime()}"
        launch("app_require_login" to true)
        rule.click("Register")
        rule.waitFor("Email")
        listOf("Email" to "$name@mail.example", "Mobile" to "555", "Name" to name, "Password" to "pw")
            .forEach { (field, value) -> rule.onNodeWithText(field).performTextInput(value) }
        // "Register" is now the form's submit button.
        rule.onNodeWithText("Register").performClick()
        rule.waitFor("Iron Meadow")
    }
}
