/*
 * Closed set of configuration states; only ForceUpdate and Maintenance carry data, an update URL
 * or a message.
 */
package com.taltaria.app.ui.screens

sealed class ConfigState {
    data object Loading : ConfigState()
    data object LoginRequired : ConfigState()
    data object Ready : ConfigState()
    data class ForceUpdate(val updateUrl: String) : ConfigState()
    data class Maintenance(val message: String) : ConfigState()
}
