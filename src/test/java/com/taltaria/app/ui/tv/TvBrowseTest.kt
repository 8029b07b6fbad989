/*
 * Robolectric tests drive the TV launcher and the TV player against MediaServerStub, which runs on
 * a local port inside the same JVM. Each test builds real activities and then pumps the main
 * looper through waitFor until the asynchronous loads it expects have appeared in the view tree, a
 * toast or the player shadow. playFromBrowse chains the whole path. It clicks a card and takes the
 * intent that the click started. It asks the API for that content's url, registers the url with
 * ShadowMediaPlayer, and builds the player from the captured intent. Then it fakes the surface
 * coming up and waits until playback has started.
 */
package com.taltaria.app.ui.tv

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.test.core.app.ApplicationProvider
import com.taltaria.app.R
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.util.loadImage
import com.taltaria.stub.MediaServerStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** A tall screen, so that the browse fragment lays out all three rows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h2000dp")
class TvBrowseTest {
    init {
        MediaServerStub.start()
    }
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Runs before every test, after the init block of that instance.
     */
    @Before fun init() = RetrofitClient.init(context)

    /**
     * Polls [condition] for up to 15 seconds and throws IllegalStateException naming [what] once
     * the time is up. A condition that is already true returns at once, without idling. Each round
     * runs the main looper's queued work and then sleeps 20 ms, so that network threads can post
     * their results.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Collects every ImageCardView in the tree, depth first and in child order, so only cards that
     * have been laid out as views are found.
     */
    private fun cards(view: View): List<ImageCardView> = when (view) {
        is ImageCardView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the TV launcher and waits for the card titled [title]. */
    private fun openBrowse(title: String): TvMainActivity {
        // setup() takes the activity through create, start and resume, so the fragment begins
        // loading its rows.
        val browse = Robolectric.buildActivity(TvMainActivity::class.java).setup().get()
        waitFor("the $title card") { cards(browse.window.decorView).any { it.titleText == title } }
        return browse
    }

    private fun rowHeaders(browse: TvMainActivity): List<String> {
        // Relies on the first fragment being MainBrowseFragment. Any other fragment fails the
        // cast. The header names come back in adapter order.
        val rows = (browse.supportFragmentManager.fragments.first() as MainBrowseFragment).adapter
        return (0 until rows.size()).map { (rows.get(it) as ListRow).headerItem.name }
    }

    /** Clicks the card titled [title] in the browse rows and plays what it starts, returning the url handed to the player. */
    private fun playFromBrowse(title: String): String {
        val browse = openBrowse(title)
        cards(browse.window.decorView).first { it.titleText == title }.performClick()
        val intent: Intent = shadowOf(browse).nextStartedActivity
        // Fetches the same content by the intent's "id" extra, so the test knows which url the
        // player should receive.
        val content = runBlocking { RetrofitClient.api.getContent(intent.getStringExtra("id")!!) }.content!!
        var player: ShadowMediaPlayer? = null
        // The listener keeps the shadow of the player that the playback activity creates.
        // MediaInfo(60_000, 0) gives a 60 s duration and no preparation delay, and it is
        // registered before the activity is built.
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow -> player = shadow }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(content.url)), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val playback = Robolectric.buildActivity(TvPlaybackActivity::class.java, intent).setup().get()
        waitFor("playback of $title") { player?.dataSource != null }
        assertEquals(DataSource.toDataSource(context, Uri.parse(content.url)), player!!.dataSource)
        // The video surface comes up, as a screen's does, and the prepared content starts.
        val surface = (playback.supportFragmentManager.fragments.first() as TvPlaybackActivity.VideoFragment).surfaceView
        // The callbacks are copied to a list before they are called, so a callback that changes
        // the holder's callback list does not disturb the loop.
        shadowOf(surface).fakeSurfaceHolder.run { callbacks.toList().forEach { it.surfaceCreated(this) } }
        waitFor("$title to start") { player!!.state == ShadowMediaPlayer.State.STARTED }
        return content.url
    }

    @Test fun browseRowsOpenPlaybackOfTheClickedItem() {
        // Registers a new account whose email and name include nanoTime. The stub keeps accounts
        // in memory for the whole JVM and rejects a repeated email or name with "User already
        // exists".
        TokenStore(context).saveToken(runBlocking {
            RetrofitClient.api.register("tv${System.nanoTime()}@test", "0700", "tv${System.nanoTime()}", "pw")
        }.token!!)
        // Each list is asked for a page of one, so the first movie, the first series and the first
        // channel are the cards that get played.
        val movie = runBlocking { RetrofitClient.api.getMovies(0, 1) }.movies.first()
        val series = runBlocking { RetrofitClient.api.getSeries(0, 1) }.series.first()
        val channel = runBlocking { RetrofitClient.api.getAllChannels() }.first()
        assertEquals(movie.url, playFromBrowse(movie.name))
        // A series card plays its sample episode, so the expected url is the one of the content
        // fetched by sampleId.
        assertEquals(runBlocking { RetrofitClient.api.getContent(series.sampleId) }.content!!.url, playFromBrowse(series.name))
        assertEquals(channel.url, playFromBrowse(channel.name))
    }

    @Test fun disabledLiveTvDropsItsRow() {
        // The finally block restores the catalog config, so later tests see live TV enabled again.
        MediaServerStub.config["app_enable_live_tv"] = false
        try {
            val series = runBlocking { RetrofitClient.api.getSeries(0, 1) }.series.first()
            val channel = runBlocking { RetrofitClient.api.getAllChannels() }.first()
            val browse = openBrowse(series.name)
            assertEquals(listOf("Trending Movies", "Web Series"), rowHeaders(browse))
            assertTrue(cards(browse.window.decorView).none { it.titleText == channel.name })
        } finally {
            MediaServerStub.resetConfig()
        }
    }

    @Test fun aFailedSectionKeepsTheOtherRowsAndSaysSo() {
        // The stub answers paths in down with 404, so only the series request fails. The test
        // expects the other two rows to remain and a generic error toast to appear.
        MediaServerStub.down += "api/series"
        try {
            val movie = runBlocking { RetrofitClient.api.getMovies(0, 1) }.movies.first()
            assertEquals(listOf("Trending Movies", "Live TV"), rowHeaders(openBrowse(movie.name)))
            assertEquals(context.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast())
        } finally {
            MediaServerStub.down.clear()
        }
    }

    @Test fun contentThatFailsToLoadShowsTheServerErrorAndCloses() {
        // The stub's content route does not check the token, so any saved token is enough to get
        // past the player's login check. The stub answers the unknown id "gone" with status 200
        // and the error text that the toast is expected to show.
        TokenStore(context).saveToken("any-token")
        val intent = Intent(context, TvPlaybackActivity::class.java).putExtra("id", "gone").putExtra("type", "movie")
        val activity = Robolectric.buildActivity(TvPlaybackActivity::class.java, intent).setup().get()
        waitFor("the player to close") { activity.isFinishing }
        assertEquals("Content not found", ShadowToast.getTextOfLatestToast())
    }

    @Test fun aCardReboundWithoutAnImageDropsTheOneStillLoading() {
        val poster = File.createTempFile("poster", ".png")
        poster.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val card = ImageView(context)
        val other = ImageView(context)
        // The image views are added to a resumed activity's content, so they are attached to a
        // window while the images load.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(LinearLayout(context).apply { addView(card, 8, 8); addView(other, 8, 8) })
        // The card is bound twice, first to the poster and then to no url, and another view then
        // loads the same file. Once the other view has its image, the first request has had time
        // to finish, and the card must still be empty.
        loadImage(context, poster.toURI().toString(), card)
        loadImage(context, "", card)
        loadImage(context, poster.toURI().toString(), other)
        waitFor("the other card's image") { other.drawable != null }
        assertNull(card.drawable)
    }

    @Test fun playbackWithoutTokenShowsToastAndFinishes() {
        val intent = Intent(context, TvPlaybackActivity::class.java).putExtra("id", "m1").putExtra("type", "movie")
        val activity = Robolectric.buildActivity(TvPlaybackActivity::class.java, intent).setup().get()
        // No waitFor is used here, so the toast and the finish are expected to happen during setup
        // itself.
        assertEquals("Login required to watch", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
