/*
 * Holds the latest AppConfig for the whole process; @Volatile lets a value set on one thread be
 * read on another.
 */
package com.taltaria.app.data

import com.taltaria.app.data.model.AppConfig

/** The AppConfig the config screen last loaded; AppConfig() until then. */
object ConfigHolder {
    @Volatile
    private var config = AppConfig()

    fun get(): AppConfig = config

    fun set(value: AppConfig) {
        config = value
    }
}
