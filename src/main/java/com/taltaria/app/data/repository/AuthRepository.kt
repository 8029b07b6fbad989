/*
 * Turns the API's login and registration responses into Result values. On success it saves the
 * returned token in TokenStore. Logged-in state is just whether that store holds a token, and
 * logout clears it.
 */
package com.taltaria.app.data.repository

import com.taltaria.app.data.api.RetrofitClient
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.data.model.User

class AuthRepository(private val tokenStore: TokenStore) {
    private val api = RetrofitClient.api
    
    suspend fun login(username: String, password: String): Result<User> {
        return try {
            val response = api.login(username, password)
            // Both the success flag and a non-null token are required. Otherwise the call fails
            // with the server's error text or a default message.
            if (response.success && response.token != null) {
                tokenStore.saveToken(response.token)
                Result.success(response.user!!)
            } else {
                Result.failure(Exception(response.error ?: "Login failed"))
            }
        } catch (e: Exception) {
            // Any exception from the call comes back as a failed Result instead of reaching the
            // caller.
            Result.failure(e)
        }
    }
    
    suspend fun register(email: String, mobile: String, name: String, password: String): Result<User> {
        return try {
            val response = api.register(email, mobile, name, password)
            if (response.success && response.token != null) {
                tokenStore.saveToken(response.token)
                Result.success(response.user!!)
            } else {
                Result.failure(Exception(response.error ?: "Registration failed"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    fun isLoggedIn(): Boolean = tokenStore.hasToken()
    
    fun logout() {
        tokenStore.clearToken()
    }
}
