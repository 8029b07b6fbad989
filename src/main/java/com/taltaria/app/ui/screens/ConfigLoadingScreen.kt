/*
 * Fetches the server config, stores it in ConfigHolder for the other screens, and decides where to
 * go from the maintenance, update and login flags, the installed version and whether a token is
 * saved. Loading and navigation run in two effects, one keyed on the attempt count and one on the
 * resulting state. The final when block draws whatever the current state needs.
 */
package com.taltaria.app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taltaria.app.R
import com.taltaria.app.data.ConfigHolder
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.AppConfig
import com.taltaria.app.ui.components.LoadingIndicator
import com.taltaria.app.ui.components.MessageScreen
import com.taltaria.app.ui.navigation.openAlone

/**
 * Loads the server's config into ConfigHolder and goes on by its ConfigState; a failed load
 * shows error_generic with Retry.
 */
@Composable
fun ConfigLoadingScreen(rootNavController: NavHostController, tokenStore: TokenStore) {
    val context = LocalContext.current
    // null after a failed load
    var state by remember { mutableStateOf<ConfigState?>(ConfigState.Loading) }
    // Retry increments this, and because the first effect is keyed on it, each change restarts the
    // load.
    var attempt by remember { mutableIntStateOf(0) }

    LaunchedEffect(attempt) {
        // Reset first, so a retry shows the spinner instead of the error while it runs.
        state = ConfigState.Loading
        state = try {
            // A response without a config (success false) throws here and counts as a failed load.
            val config = RetrofitClient.api.getConfig().config!!
            ConfigHolder.set(config)
            // A null versionName becomes an empty string, which compareVersions reads as 0, older
            // than any positive minimum.
            val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
            configState(config, version, tokenStore.hasToken())
        } catch (_: Exception) {
            // Any exception lands here as null, whether from the network, parsing, the missing
            // config or the package lookup.
            null
        }
    }
    // A second effect, started by composition, so navigation runs on the main thread whichever
    // thread finished the load.
    LaunchedEffect(state) {
        // Only Ready and LoginRequired navigate; every other state stays on this screen.
        when (state) {
            ConfigState.Ready -> rootNavController.openAlone("main")
            ConfigState.LoginRequired -> rootNavController.openAlone("login")
            else -> {}
        }
    }

    // Loading, Ready and LoginRequired all show the spinner; for Ready and LoginRequired it shows
    // only until the navigation effect runs.
    when (val s = state) {
        is ConfigState.Maintenance -> MessageScreen(s.message)
        is ConfigState.ForceUpdate -> {
            val uriHandler = LocalUriHandler.current
            MessageScreen("A new version is required") {
                Button(onClick = { uriHandler.openUri(s.updateUrl) }, modifier = Modifier.padding(top = 16.dp)) { Text("Update") }
            }
        }
        null -> MessageScreen(stringResource(R.string.error_generic)) {
            Button(onClick = { attempt++ }, modifier = Modifier.padding(top = 16.dp)) { Text(stringResource(R.string.retry)) }
        }
        else -> LoadingIndicator()
    }
}

/** Maintenance comes before a forced update, which comes before login. */
internal fun configState(config: AppConfig, versionName: String, hasToken: Boolean): ConfigState = when {
    config.app_maintenance_mode -> ConfigState.Maintenance(config.app_maintenance_message)
    // This applies only when the update is forced and the app is strictly older. Installed 2.0
    // against minimum 2.0.1 compares [2,0] with [2,0,1]; the third part gives 0 against 1, so the
    // result is -1 and ForceUpdate. 2.0 against 2.0 gives 0 and falls through.
    config.app_force_update && compareVersions(versionName, config.app_min_version) < 0 ->
        ConfigState.ForceUpdate(config.app_update_url)
    // If login is required and a token is saved, the result is Ready. If login is not required,
    // the token is never checked.
    config.app_require_login && !hasToken -> ConfigState.LoginRequired
    else -> ConfigState.Ready
}

/** Compares dotted versions part by part as numbers, so 1.10 is above 1.9; a missing or non-numeric part counts as 0. */
internal fun compareVersions(a: String, b: String): Int {
    val x = a.split('.').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.').map { it.toIntOrNull() ?: 0 }
    // Walks to the longer list's length, padding the shorter list with 0, and returns the first
    // non-zero comparison. 3.1.4 against 3.2 gives 0 then -1, so -1; 1.2 against 1.2.0 gives 0.
    return (0 until maxOf(x.size, y.size))
        .map { x.getOrElse(it) { 0 }.compareTo(y.getOrElse(it) { 0 }) }
        .firstOrNull { it != 0 } ?: 0
}
