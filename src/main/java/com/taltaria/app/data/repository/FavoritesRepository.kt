/*
 * Wraps the favorites API calls in Result values, so thrown exceptions come back as failures. Each
 * call checks the response's own error or success field before reporting success.
 */
package com.taltaria.app.data.repository

import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.model.FavoritesResponse

class FavoritesRepository {
    private val api = RetrofitClient.api
    
    suspend fun getFavorites(): Result<FavoritesResponse> {
        return try {
            val response = api.getFavorites()
            // Success here means only that no error field is set, and the whole response object is
            // returned.
            if (response.error != null) {
                Result.failure(Exception(response.error))
            } else {
                Result.success(response)
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun addFavorite(contentId: String, contentType: String = "movie"): Result<Boolean> {
        return try {
            val response = api.addFavorite(contentId, contentType)
            if (response.success) {
                // The Result carries the server's added flag, not the success flag.
                Result.success(response.added)
            } else {
                Result.failure(Exception(response.error ?: "Failed to add"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    suspend fun removeFavorite(contentId: String): Result<Boolean> {
        return try {
            val response = api.removeFavorite(contentId)
            if (response.success) {
                // Likewise returns the deleted flag, and on failure uses the server's error text
                // or a default message.
                Result.success(response.deleted)
            } else {
                Result.failure(Exception(response.error ?: "Failed to remove"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
