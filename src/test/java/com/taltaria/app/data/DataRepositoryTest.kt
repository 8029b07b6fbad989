/*
 * Exercises the auth, channel and favorites repositories over real HTTP against the stub server,
 * which is started before each test. Each test instance builds a fresh user name from
 * System.nanoTime, so repeated registrations do not collide on the duplicate-user error. Failures
 * are checked through the Result's exception message.
 */
package com.taltaria.app.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.repository.AuthRepository
import com.taltaria.app.data.repository.ChannelRepository
import com.taltaria.app.data.repository.FavoritesRepository
import com.taltaria.stub.MediaServerStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repositories against the running stand-in media server, success and failure alike. */
@RunWith(RobolectricTestRunner::class)
class DataRepositoryTest {
    private lateinit var auth: AuthRepository
    /**
     * Unique per test because JUnit creates a new instance for each test method.
     */
    private val name = "user${System.nanoTime()}"

    @Before
    fun setUp() {
        MediaServerStub.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        RetrofitClient.init(context)
        auth = AuthRepository(TokenStore(context))
    }

    @Test
    fun registerLoginAndLogout() = runBlocking {
        assertEquals(name, auth.register("$name@mail.test", "555", name, "pw").getOrThrow().name)
        assertTrue(auth.isLoggedIn())
        // A second registration with the same email and name must fail with the duplicate message.
        assertEquals("User already exists", auth.register("$name@mail.test", "555", name, "pw").exceptionOrNull()?.message)
        auth.logout()
        assertFalse(auth.isLoggedIn())
        assertEquals("Invalid username or password", auth.login(name, "wrong").exceptionOrNull()?.message)
        assertFalse(auth.isLoggedIn())
        // Login accepts the email, where the failed attempt before it used the name.
        assertEquals(name, auth.login("$name@mail.test", "pw").getOrThrow().name)
        assertTrue(auth.isLoggedIn())
    }

    @Test
    fun channelsComeInGroups() = runBlocking {
        val channels = ChannelRepository().getAllChannels().getOrThrow()
        assertEquals("ch1", channels[0].id)
        // The stub must serve at least two distinct group titles; channels without a group are
        // ignored by mapNotNull.
        assertTrue(channels.mapNotNull { it.groupTitle }.distinct().size >= 2)
    }

    @Test
    fun favoritesNeedATokenAndFollowAddAndRemove() = runBlocking {
        val favorites = FavoritesRepository()
        // Before any registration in this test, favorites calls fail as Unauthorized.
        assertEquals("Unauthorized", favorites.getFavorites().exceptionOrNull()?.message)
        assertTrue(favorites.addFavorite("m1").isFailure)
        auth.register("$name@mail.test", "555", name, "pw").getOrThrow()
        // Once registration has stored a token, the first add returns true and a repeat add
        // returns false because the item is already present.
        assertTrue(favorites.addFavorite("m1").getOrThrow())
        assertFalse(favorites.addFavorite("m1").getOrThrow())
        // An unknown content id fails outright instead of returning false.
        assertTrue(favorites.addFavorite("nope").isFailure)
        val list = favorites.getFavorites().getOrThrow()
        assertEquals(listOf("m1"), list.favorites.map { it.contentId })
        // The result carries both the favorite entries and the matching content; here that content
        // is the single movie m1.
        assertEquals("Iron Meadow", list.contents.single().name)
        assertTrue(favorites.removeFavorite("m1").getOrThrow())
        // Removing twice gives true and then false, mirroring add, after which the count is zero.
        assertFalse(favorites.removeFavorite("m1").getOrThrow())
        assertEquals(0, favorites.getFavorites().getOrThrow().count)
    }
}
