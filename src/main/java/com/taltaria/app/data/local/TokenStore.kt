/*
 * Keeps the login token in private SharedPreferences. apply() writes to disk in the background but
 * updates the in-memory value at once, so getToken and hasToken see a change immediately.
 */
package com.taltaria.app.data.local

import android.content.Context
import com.taltaria.app.util.Constants

class TokenStore(context: Context) {
    private val prefs = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE)

    fun saveToken(token: String) = prefs.edit().putString(Constants.TOKEN_KEY, token).apply()

    fun getToken(): String? = prefs.getString(Constants.TOKEN_KEY, null)

    fun hasToken(): Boolean = getToken() != null

    fun clearToken() = prefs.edit().remove(Constants.TOKEN_KEY).apply()
}
