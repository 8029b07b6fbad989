/*
 * Launches each launcher activity under Robolectric, waits until real content from the stub server
 * appears, then prints texts and saves a PNG through a shared helper. The phone run reads visible
 * text from Compose semantics, and the TV run walks the View tree because its browse screen is
 * built from leanback Views. Each run waits at most 20 seconds and then captures whatever is on
 * screen.
 */
package com.taltaria.app.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ImageCardView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.taltaria.app.MainActivity
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.ui.tv.TvMainActivity
import com.taltaria.stub.MediaServerStub
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/*
 * The README's start commands: each launches its face's launcher activity under Robolectric against
 * the stand-in media server (stubs/), prints the texts its screen shows once loaded and saves a
 * screenshot under target/. They are runs, not tests, so the test suite leaves them out.
 */

private fun show(activity: Activity, texts: List<String>, name: String) {
    println("== ${activity.javaClass.simpleName} shows:\n" + texts.joinToString("\n"))
    // decorView must already be laid out, because a zero width or height makes createBitmap throw.
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    // The relative path resolves against the working directory, and target/ must already exist or
    // opening the stream fails.
    val file = File("target/$name.png")
    // PNG is lossless, so the quality argument of 100 has no effect.
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("== screenshot: ${file.absolutePath}")
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PhoneStart {
    /**
     * Runs at construction, before the rule launches MainActivity: it starts the stub and fetches
     * the first movie's name so the wait knows what text to look for.
     */
    private val firstMovie = MediaServerStub.start().let { runBlocking { RetrofitClient.api.getMovies(0, 1) }.movies.first().name }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        // The first movie's title appearing means the home content has loaded.
        rule.waitUntil(20_000) { rule.onAllNodesWithText(firstMovie).fetchSemanticsNodes().isNotEmpty() }
        rule.waitForIdle()
        // useUnmergedTree reads each Text node on its own instead of merged into a parent's
        // semantics.
        val texts = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        show(rule.activity, texts, "phone-start")
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class TvStart {
    /** Row headers and other shown texts, and every laid-out card's title (a card shows it when focused). */
    private fun texts(view: View): List<String> = when {
        // A hidden view contributes nothing, and neither do its children.
        !view.isShown -> emptyList()
        // A card is reported by its title without walking into its children, and the prefix lets
        // the wait loop spot cards.
        view is ImageCardView -> listOf("[card] ${view.titleText}")
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun start() {
        MediaServerStub.start()
        val activity = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 20_000
        // Polls until any card appears or 20 seconds pass, idling the main looper each round so
        // posted work and resumed coroutines run.
        while (texts(activity.window.decorView).none { it.startsWith("[card]") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep leaves the network threads time to answer between idles.
            Thread.sleep(20)
        }
        // A last idle runs anything the final callbacks posted before the capture.
        shadowOf(Looper.getMainLooper()).idle()
        show(activity, texts(activity.window.decorView), "tv-start")
    }
}
