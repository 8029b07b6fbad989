/*
 * Runs one ExoPlayer for as long as the screen stays composed and steers it from Compose state.
 * Effects keyed on the id, the content URL, the playing flag, the sleep timer and the gesture load
 * the item, start playback, poll the position twice a second and count down. The overlay layers
 * all read the same remembered holders. Top-level helpers in this package write those holders or
 * build the callbacks, so most of the composable wires holders to helpers. The player, a listener
 * built from several holders and a lifecycle observer are set up inside disposable effects, whose
 * returned results Compose runs when the screen leaves.
 */
package com.taltaria.app.ui.screens

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.AspectRatio
import androidx.compose.material.icons.filled.BrightnessMedium
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FastForward
import androidx.compose.material.icons.filled.FastRewind
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import com.taltaria.app.R
import com.taltaria.app.data.ConfigHolder
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.Channel
import com.taltaria.app.data.model.Movie
import com.taltaria.app.data.model.Season
import com.taltaria.app.data.repository.ChannelRepository
import com.taltaria.app.data.repository.FavoritesRepository
import com.taltaria.app.util.Constants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Plays the content with this id (type "movie" or "channel") full screen in landscape, under a
 * gesture layer, controls and side panels: settings, episodes of a series, and a mini guide of
 * channels. Without a saved token it only offers the way to log in.
 */
@Composable
fun PlayerScreen(id: String, type: String, seriesName: String?, navController: NavHostController, rootNavController: NavHostController, tokenStore: TokenStore) {
    val context = LocalContext.current
    val prefs = remember { context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE) }
    // Used once for the starting volume, then handed to the drag handler.
    val audioManager = remember { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // The languages saved by AudioSubtitleTrackSelected are preferred from the start.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            // A null stored language leaves that preference unset, so until a choice is saved the
            // player picks tracks by its own defaults.
            trackSelectionParameters = trackSelectionParameters.buildUpon()
                .setPreferredAudioLanguage(prefs.getString("pref_audio_lang", null))
                .setPreferredTextLanguage(prefs.getString("pref_subtitle_lang", null))
                .build()
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the remembered player, so this runs once: it asks for sensor landscape and pauses
    // playback on ON_PAUSE, so leaving the app or covering the screen stops the sound. If the
    // context is not itself an Activity, the orientation is left as it is.
    DisposableEffect(exoPlayer) {
        val activity = context as? Activity
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_PAUSE) exoPlayer.pause() }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Everything set up here is handed to the returned result, which Compose runs when the
        // effect leaves.
        PlayerLifecycleDisposable(lifecycleOwner, observer, exoPlayer, activity)
    }

    // Checked on every composition. Without a token the function returns before any state below is
    // remembered or any effect starts, so nothing is fetched or played, although the player above
    // already exists.
    if (!tokenStore.hasToken()) {
        Column(Modifier.fillMaxSize().background(Color.Black), Arrangement.Center, Alignment.CenterHorizontally) {
            Text("Login required to watch", color = Color.White, style = MaterialTheme.typography.titleMedium)
            Button(onClick = { NavigateAndStopPlayer(exoPlayer, rootNavController)("login") }, Modifier.padding(16.dp)) {
                Text(stringResource(R.string.login))
            }
        }
        return
    }

    val content = remember { mutableStateOf<Movie?>(null) }
    val nextEpisode = remember { mutableStateOf<Movie?>(null) }
    val seasons = remember { mutableStateOf<List<Season>>(emptyList()) }
    val channels = remember { mutableStateOf<List<Channel>>(emptyList()) }
    val isPlaying = remember { mutableStateOf(false) }
    val errorLabel = remember { mutableStateOf<String?>(null) }
    // Only handed to the player listener; nothing in this screen reads it.
    val retryCount = remember { mutableIntStateOf(0) }
    // Stays 0 until the duration is known; the teaser check, the slider range and the scrub
    // preview all guard against this 0.
    val duration = remember { mutableLongStateOf(0L) }
    val position = remember { mutableLongStateOf(0L) }
    val tracks = remember { mutableStateOf(Tracks.EMPTY) }
    val controlsVisible = remember { mutableStateOf(true) }
    val settingsVisible = remember { mutableStateOf(false) }
    val browseVisible = remember { mutableStateOf(false) }
    val miniGuideVisible = remember { mutableStateOf(false) }
    val showNextEpisodeOverlay = remember { mutableStateOf(false) }
    val showUpNextTeaser = remember { mutableStateOf(false) }
    val gesture = remember { mutableStateOf<GestureType?>(null) }
    // Alpha of the black layer over the video: 0 leaves the picture as it is, and higher values
    // darken it.
    val brightness = remember { mutableFloatStateOf(0f) }
    // Starts as the music stream's share of its maximum; for example, 6 of 15 gives 0.4.
    val volume = remember {
        mutableFloatStateOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
    }
    val playbackSpeed = remember { mutableFloatStateOf(1f) }
    val resizeMode = remember { mutableIntStateOf(AspectRatioFrameLayout.RESIZE_MODE_FIT) }
    val showResizeLabel = remember { mutableStateOf(false) }
    val selectedSeason = remember { mutableIntStateOf(0) }
    // sleepMinutes is the chosen length and also keys the countdown effect. sleepRemaining holds
    // the seconds left, and the countdown runs only while it is above 0.
    val sleepMinutes = remember { mutableIntStateOf(0) }
    val sleepRemaining = remember { mutableIntStateOf(0) }
    // -1 while the slider is not being dragged.
    val sliderHover = remember { mutableLongStateOf(-1L) }
    val isFavorite = remember { mutableStateOf(false) }
    // Read from the held config on every composition rather than remembered.
    val favoritesEnabled = ConfigHolder.get().app_enable_favorites
    val scope = rememberCoroutineScope()

    DisposableEffect(exoPlayer) {
        // Built once per player from the holders it is given, then attached; the returned result
        // is what Compose runs on leaving.
        val listener = PlayerListener(isPlaying, showNextEpisodeOverlay, retryCount, errorLabel, exoPlayer, duration, nextEpisode, tracks)
        exoPlayer.addListener(listener)
        PlayerListenerDisposable(exoPlayer, listener)
    }
    LaunchedEffect(id) {
        // runCatching turns a thrown call into null, so a network failure and a response without
        // content both end in the error label. The server's own error text is used when there is
        // one.
        val response = runCatching { RetrofitClient.api.getContent(id) }.getOrNull()
        val movie = response?.content
        if (movie == null) {
            errorLabel.value = response?.error ?: "Could not load this content."
            return@LaunchedEffect
        }
        content.value = movie
        // Membership is checked by id in the favorites list; a failed fetch gives an empty list,
        // so the heart starts empty.
        if (favoritesEnabled) isFavorite.value = FavoritesRepository().getFavorites().getOrNull()?.contents.orEmpty().any { it.id == id }
        // Only channels load the channel list, which feeds the mini guide; a failure leaves it
        // empty.
        if (type == "channel") channels.value = ChannelRepository().getAllChannels().getOrDefault(emptyList())
        // The series name comes from the argument, else from the content, but only when isSeries
        // is true. With neither, loading stops here and no seasons or next episode are set.
        val name = seriesName ?: movie.seriesName?.takeIf { movie.isSeries == true } ?: return@LaunchedEffect
        val detail = runCatching { RetrofitClient.api.getSeriesDetail(name) }.getOrNull()
        // Seasons are ordered by SeasonComparator and the episodes inside each by
        // NameThenComparator over EpisodeNumberComparator; the next-episode lookup below depends
        // on this order.
        val sorted = detail?.seasons.orEmpty().sortedWith(SeasonComparator())
            .map { it.copy(episodes = it.episodes.sortedWith(NameThenComparator(EpisodeNumberComparator()))) }
        seasons.value = sorted
        // Opens the tab of the season that holds the current id; indexOfFirst gives -1 when none
        // does, and coerceAtLeast turns that into the first tab.
        setSelectedSeasonIndex(selectedSeason, sorted.indexOfFirst { season -> season.episodes.any { it.id == id } }.coerceAtLeast(0))
        val episodes = sorted.flatMap { it.episodes }
        // Flattening makes the last episode of a season lead to the first of the next: with
        // seasons [e1, e2] and [e3] and id e2, index 1 gives e3. If the id is last or not found,
        // the result is null and no next-episode UI appears.
        nextEpisode.value = episodes.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { episodes.getOrNull(it + 1) }
    }
    // Plays the content once it is in.
    LaunchedEffect(content.value?.url) {
        // Keyed on the URL, so the media is set and prepared again only when a different URL
        // arrives; before the content loads, it returns at once.
        val url = content.value?.url ?: return@LaunchedEffect
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        exoPlayer.play()
    }
    // Follows the position while playing; the up-next teaser shows in the last 20 seconds.
    LaunchedEffect(isPlaying.value) {
        // A do-while, so the position is read once even when paused. While playing it repeats
        // every 500 ms, and a change of isPlaying cancels and restarts it.
        do {
            position.longValue = exoPlayer.currentPosition
            val left = duration.longValue - position.longValue
            // Example: duration 600000 and position 585000 leave 15000, under 20000, so the teaser
            // shows if a next episode exists. The duration > 0 check matters because an unknown 0
            // would make left negative and show the teaser at once.
            setShowUpNextTeaser(showUpNextTeaser, nextEpisode.value != null && duration.longValue > 0 && left < 20_000)
            delay(500)
        } while (isPlaying.value)
    }
    // Restarts whenever the chosen minutes change. Each second takes one off sleepRemaining; at 0
    // it pauses and resets the minutes, which restarts this effect only for the loop to end at
    // once.
    LaunchedEffect(sleepMinutes.intValue) {
        while (sleepRemaining.intValue > 0) {
            delay(1000)
            if (--sleepRemaining.intValue == 0) {
                exoPlayer.pause()
                setSleepTimerMinutes(sleepMinutes, 0)
            }
        }
    }
    // Keyed on the gesture, so each new one cancels the running call and starts another.
    LaunchedEffect(gesture.value) { clearGestureAfterDelay(gesture) }

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The factory runs once with the built-in controller off, because the Compose layers below
        // are the controls. update reads resizeMode, so each change of it is applied to the view.
        AndroidView(
            factory = { PlayerView(it).apply { player = exoPlayer; useController = false } },
            modifier = Modifier.fillMaxSize(),
            update = { it.resizeMode = resizeMode.intValue },
        )
        // The gesture layer, darkened by the brightness gesture.
        Box(
            Modifier.fillMaxSize().background(Color.Black.copy(alpha = brightness.floatValue))
                .pointerInput(exoPlayer) {
                    // Taps and drags each get their own pointerInput keyed on the player, so both
                    // detectors run side by side and restart only if the player changes.
                    detectTapGestures(
                        onTap = PlayerScreenTapToToggle(browseVisible, settingsVisible, miniGuideVisible, showNextEpisodeOverlay, controlsVisible),
                        onDoubleTap = PlayerScreenSeekTap(this, exoPlayer, gesture),
                    )
                }
                .pointerInput(exoPlayer) { detectDragGestures(onDrag = PlayerScreenGestureDrag(this, audioManager, brightness, gesture, volume)) },
        )
        // Placed 72 dp down so it sits under the top bar.
        errorLabel.value?.let {
            Text(it, Modifier.align(Alignment.TopCenter).padding(top = 72.dp).background(Color.Black.copy(alpha = 0.6f)).padding(12.dp), color = Color.White)
        }

        // Everything in this branch disappears together when controlsVisible is false.
        if (controlsVisible.value) {
            Row(Modifier.fillMaxWidth().align(Alignment.TopCenter).background(Color.Black.copy(alpha = 0.5f)).padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                ControlIcon(Icons.AutoMirrored.Filled.ArrowBack, "Back") { navController.popBackStack() }
                Text(content.value?.name ?: "", Modifier.weight(1f), color = Color.White, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (favoritesEnabled) {
                    ControlIcon(if (isFavorite.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder, "Favorite") {
                        // The target is taken before launching, so it reflects the state at the
                        // tap. isFavorite changes only if the call succeeds, so a failed call
                        // leaves the icon as it was.
                        val add = !isFavorite.value
                        scope.launch {
                            val repo = FavoritesRepository()
                            (if (add) repo.addFavorite(id, type) else repo.removeFavorite(id)).onSuccess { isFavorite.value = add }
                        }
                    }
                }
                // Shown only once the series detail has loaded seasons.
                if (seasons.value.isNotEmpty()) ControlIcon(Icons.AutoMirrored.Filled.List, "Episodes") { setBrowsePanelVisible(browseVisible, true) }
                // Shown only for channels, where it toggles the mini guide.
                if (type == "channel") ControlIcon(Icons.Default.LiveTv, "Channels") { setMiniGuideVisible(miniGuideVisible, !readMiniGuideVisible(miniGuideVisible)) }
                ControlIcon(Icons.Default.AspectRatio, "Resize", ResizeModeClickAction(resizeMode, showResizeLabel))
                ControlIcon(Icons.Default.Settings, "Settings") { setSettingsPanelVisible(settingsVisible, true) }
            }
            // Reads the player's own isPlaying at the click rather than the remembered copy used
            // for the icon.
            IconButton(onClick = { if (exoPlayer.isPlaying) exoPlayer.pause() else exoPlayer.play() }, Modifier.align(Alignment.Center).size(72.dp)) {
                Icon(if (isPlaying.value) Icons.Default.Pause else Icons.Default.PlayArrow, if (isPlaying.value) "Pause" else "Play", Modifier.size(56.dp), tint = Color.White)
            }
            Column(Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(16.dp)) {
                val hover = sliderHover.longValue
                // While the slider is dragged, a preview with the backdrop (or the poster) and the
                // hovered time floats above the bar.
                if (hover >= 0) {
                    BoxWithConstraints(Modifier.fillMaxWidth()) {
                        // The fraction places the preview along the width: hover 30000 of duration
                        // 120000 gives 0.25. Coercing the duration to at least 1 avoids dividing
                        // by 0 before it is known.
                        Column(Modifier.offset(ScrubPreviewOffset(hover.toFloat() / duration.longValue.coerceAtLeast(1), maxWidth)).background(Color.Black.copy(alpha = 0.8f))) {
                            (content.value?.backdrop ?: content.value?.poster)?.let { ScrubPreviewImage(it) }
                            ScrubPreviewTime(hover)
                        }
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(formatTime(position.longValue), color = Color.White, fontSize = 12.sp)
                    // During a drag the slider shows the hover value instead of the polled
                    // position, so the polling loop does not pull the thumb back. On release it
                    // seeks there, sets position at once so the thumb does not jump back before
                    // the next poll, and sets hover back to -1. The range end is at least 1, so it
                    // stays above its start before the duration is known.
                    Slider(
                        value = (if (hover >= 0) hover else position.longValue).toFloat(),
                        onValueChange = { SliderHoverPositionChanged(sliderHover)(it.toLong()) },
                        onValueChangeFinished = {
                            exoPlayer.seekTo(sliderHover.longValue)
                            position.longValue = sliderHover.longValue
                            setSliderHoverPosition(sliderHover, -1L)
                        },
                        modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                        valueRange = 0f..duration.longValue.coerceAtLeast(1).toFloat(),
                    )
                    Text(formatTime(duration.longValue), color = Color.White, fontSize = 12.sp)
                }
            }
        }

        // The when is an expression, so it must cover every GestureType; a new type will not
        // compile until it gets an icon here.
        gesture.value?.let { shown ->
            val icon = when (shown) {
                GestureType.FORWARD -> Icons.Default.FastForward
                GestureType.REWIND -> Icons.Default.FastRewind
                GestureType.VOLUME -> Icons.AutoMirrored.Filled.VolumeUp
                GestureType.BRIGHTNESS -> Icons.Default.BrightnessMedium
            }
            Icon(icon, shown.name, Modifier.align(Alignment.Center).background(Color.DarkGray.copy(alpha = 0.8f), RoundedCornerShape(12.dp)).padding(16.dp).size(40.dp), tint = Color.White)
        }
        if (showResizeLabel.value) {
            Box(Modifier.align(Alignment.Center).background(Color.DarkGray.copy(alpha = 0.8f), RoundedCornerShape(12.dp))) { ResizeModeLabel(resizeMode)() }
            // The effect lives inside the branch: a new resize mode restarts its 1.5 s wait, and
            // hiding the label cancels it.
            LaunchedEffect(resizeMode.intValue) {
                delay(1500)
                setShowResizeLabel(showResizeLabel, false)
            }
        }
        val next = nextEpisode.value
        // Needs both the flag and a known next episode; the flag alone shows nothing.
        if (showNextEpisodeOverlay.value && next != null) {
            Column(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)), Arrangement.Center, Alignment.CenterHorizontally) {
                Text("Up Next", color = Color.Gray)
                Text(next.name, color = Color.White, style = MaterialTheme.typography.titleLarge)
                Button(onClick = NavigateToNextEpisode(nextEpisode, seriesName, navController, content), Modifier.padding(16.dp)) { Text("Play Next Episode") }
            }
        }
        // The teaser stays hidden while the full up-next overlay is showing, so only one of them
        // appears at a time.
        AnimatedVisibility(
            showUpNextTeaser.value && !showNextEpisodeOverlay.value && next != null,
            Modifier.align(Alignment.BottomEnd).padding(end = 16.dp, bottom = 96.dp),
            enter = slideInHorizontally(initialOffsetX = UpNextTeaserEnterOffset),
            exit = slideOutHorizontally(targetOffsetX = UpNextTeaserExitOffset),
        ) {
            Card(onClick = PlayerScreenNextEpisodeAction(seriesName, navController, showUpNextTeaser, content, nextEpisode)) {
                Column(Modifier.padding(12.dp)) {
                    Text("Up Next", fontSize = 12.sp)
                    Text(next?.name ?: "", fontWeight = FontWeight.Bold)
                }
            }
        }

        // The settings list is built again from the current tracks, speed and sleep timer on every
        // recomposition.
        SidePanel(settingsVisible.value, SettingsPanelEnterOffset, SettingsPanelExitOffset, "Settings", HideSettingsPanel(settingsVisible)) {
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp),
                content = SettingsPanelContent(
                    tracks.value, playbackSpeed.floatValue, PlaybackSpeedChanged(exoPlayer, playbackSpeed),
                    sleepMinutes.intValue, SleepTimerSelected(sleepMinutes, sleepRemaining), AudioSubtitleTrackSelected(prefs, exoPlayer),
                ),
            )
        }
        // The title falls back from the argument to the content's series name, then to an empty
        // string.
        SidePanel(browseVisible.value, BrowsePanelEnterOffset, BrowsePanelExitOffset, seriesName ?: content.value?.seriesName ?: "", HideBrowsePanel(browseVisible)) {
            // The tab row and the episode list are both given selectedSeason, so picking a tab
            // swaps the episodes shown.
            TabRow(selectedTabIndex = selectedSeason.intValue, containerColor = Color.Transparent, contentColor = Color.White) {
                SeasonTabsContent(seasons.value, selectedSeason.intValue, SeasonIndexSelected(selectedSeason))()
            }
            LazyColumn(content = EpisodeListContent(seasons.value, selectedSeason.intValue, id, ReplayNavigation(seriesName, navController, browseVisible, content)))
        }
        SidePanel(miniGuideVisible.value, MiniGuideEnterOffset, MiniGuideExitOffset, stringResource(R.string.live_tv), { setMiniGuideVisible(miniGuideVisible, false) }) {
            val list = channels.value
            val onSelected = PlayerScreenChannelSelected(navController, miniGuideVisible)
            LazyColumn {
                // The item key is built from each channel's id.
                items(list.size, key = ChannelItemKeyLambda({ (it as Channel).id }, list), contentType = ChannelItemTypeLambda(ChannelNullContentType, list)) { index ->
                    val channel = list[index]
                    // The fifth argument is true only for the channel now playing.
                    BrowseItem(channel.name, channel.groupTitle ?: "", null, channel.tvgLogo, channel.id == id, ChannelSelectAction(onSelected, channel))
                }
            }
        }
    }
}

/**
 * The white icon button used for every control in the top bar and for the panel close buttons.
 */
@Composable
private fun ControlIcon(icon: ImageVector, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) { Icon(icon, description, tint = Color.White) }
}

/** A panel sliding in at the right edge, with its title and a close button. */
@Composable
private fun BoxScope.SidePanel(visible: Boolean, enterOffset: (Int) -> Int, exitOffset: (Int) -> Int, title: String, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    AnimatedVisibility(
        visible,
        Modifier.align(Alignment.CenterEnd),
        enter = slideInHorizontally(initialOffsetX = enterOffset),
        exit = slideOutHorizontally(targetOffsetX = exitOffset),
    ) {
        // The empty pointerInput keeps taps on the panel from reaching the gesture layer below.
        Column(Modifier.fillMaxHeight().width(340.dp).background(Color(0xF0101010)).pointerInput(Unit) {}) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f).padding(16.dp), color = Color.White, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                ControlIcon(Icons.Default.Close, "Close", onClose)
            }
            // Panel bodies run in this column, so they stack under the title row.
            content()
        }
    }
}
