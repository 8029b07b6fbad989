/*
 * Starts the app: it swaps in the app theme, gives RetrofitClient its token store, then sets
 * AppNavigation as the content with a TokenStore, and AppNavigation draws every screen.
 */
package com.taltaria.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.ui.navigation.AppNavigation

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The manifest starts on the splash theme; the app theme replaces it once started.
        setTheme(R.style.Theme_TaltaRia)
        super.onCreate(savedInstanceState)
        // This must run before any request, or calls go out without the saved token.
        RetrofitClient.init(this)
        setContent { AppNavigation(TokenStore(applicationContext)) }
    }
}
