/*
 * Plays one content item on a TV screen, and only for a signed-in user. The activity checks the
 * stored token first, then hands the id and type extras to a VideoFragment through its arguments.
 * The fragment requests the item by id on the main dispatcher, takes the returned URL and builds a
 * transport-control glue around a MediaPlayerAdapter that starts playing once prepared. If there
 * is no URL, it shows a message and finishes the activity. The fragment's coroutine scope lives
 * until onDestroy cancels it.
 */
package com.taltaria.app.ui.tv

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.VideoSupportFragment
import androidx.leanback.app.VideoSupportFragmentGlueHost
import androidx.leanback.media.MediaPlayerAdapter
import androidx.leanback.media.PlaybackTransportControlGlue
import com.taltaria.app.R
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class TvPlaybackActivity : FragmentActivity() {

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tokenStore = TokenStore(applicationContext)
        // Without a token the activity closes before any fragment is added, so no content request
        // is made.
        if (!tokenStore.hasToken()) {
            Toast.makeText(
                this,
                "Login required to watch",
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }

        // Without an id, onCreate returns without adding a fragment, while a missing type falls
        // back to "movie".
        val id = intent.getStringExtra("id") ?: return
        val type = intent.getStringExtra("type") ?: "movie"

        // After recreation, such as rotation, the fragment manager restores the existing
        // VideoFragment, so one is added only on first creation to avoid stacking two.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    VideoFragment.newInstance(id, type)
                )
                .commit()
        }
    }

    class VideoFragment : VideoSupportFragment() {

        private var videoUrl: String? = null
        /**
         * Assigned only after a URL arrives, so reading it earlier throws an
         * uninitialized-property exception.
         */
        private lateinit var mediaPlayerGlue: PlaybackTransportControlGlue<MediaPlayerAdapter>
        /**
         * The main dispatcher lets the code after the suspending request touch views and the
         * activity directly.
         */
        private val fragmentScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val id = arguments?.getString("id") ?: return

            fragmentScope.launch {
                // Any request failure leaves videoUrl null: the server's error, or a generic one, is
                // shown and the player closes, back to the browse rows.
                var error: String? = null
                try {
                    val resp = RetrofitClient.api.getContent(id)
                    videoUrl = resp.content?.url
                    error = resp.error
                } catch (_: Exception) {
                    // A cancelled load ends here, with no message.
                    ensureActive()
                }

                // The run block shows the message and finishes the activity, then return@launch
                // skips building the player.
                val url = videoUrl ?: return@launch run {
                    Toast.makeText(requireContext(), error ?: getString(R.string.error_generic), Toast.LENGTH_LONG).show()
                    requireActivity().finish()
                }
                val glueHost = VideoSupportFragmentGlueHost(this@VideoFragment)
                val adapter = MediaPlayerAdapter(requireActivity())
                val glue = PlaybackTransportControlGlue(requireActivity(), adapter)
                glue.host = glueHost
                // The title is read back from the same argument, so it shows the content id.
                glue.title = arguments?.getString("id") ?: ""
                glue.subtitle = ""

                mediaPlayerGlue = glue
                mediaPlayerGlue.playerAdapter.setDataSource(
                    Uri.parse(url)
                )
                // The adapter prepares the source asynchronously and ignores play() until then.
                mediaPlayerGlue.playWhenPrepared()
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            // Cancels a pending request so it cannot touch the fragment after it is destroyed; a
            // stop leaves it running, so the content still plays on return.
            fragmentScope.cancel()
        }

        companion object {
            /**
             * Passing values as arguments keeps them across fragment recreation, where
             * onViewCreated reads the id back.
             */
            fun newInstance(id: String, type: String) = VideoFragment().apply {
                arguments = Bundle().apply {
                    putString("id", id)
                    putString("type", type)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
