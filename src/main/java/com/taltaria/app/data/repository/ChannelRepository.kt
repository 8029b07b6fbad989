/*
 * Fetches the full channel list from the API and returns it as a Result, so a thrown exception
 * becomes a failure.
 */
package com.taltaria.app.data.repository

import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.model.Channel

class ChannelRepository {
    private val api = RetrofitClient.api
    
    suspend fun getAllChannels(): Result<List<Channel>> {
        return try {
            val channels = api.getAllChannels()
            Result.success(channels)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
