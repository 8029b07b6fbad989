/*
 * Builds the one ApiService the app uses. It is an OkHttp client with fixed timeouts and an
 * interceptor that adds the saved bearer token, inside a Retrofit instance that decodes JSON with
 * Gson. init must run first so the interceptor can reach the token store.
 */
package com.taltaria.app.data.api

import android.content.Context
import com.taltaria.app.data.local.TokenStore
import com.taltaria.app.util.Constants
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {
    /**
     * This is null until init, and while it is null requests go out with no Authorization header.
     */
    private var tokenStore: TokenStore? = null

    /** Hands the app's token store to the client, so each call carries the saved token. */
    fun init(context: Context) {
        tokenStore = TokenStore(context.applicationContext)
    }

    /** The system property taltaria.base_url points the client at another server, such as a local one. */
    val api: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(Constants.API_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(Constants.API_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(Constants.API_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = tokenStore?.getToken()
                val request = chain.request().newBuilder()
                // The token is read on every request, so a token saved or cleared later applies to
                // the next call; with no token the request goes out unchanged.
                if (token != null) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }
            .build()
        // The base URL is fixed the first time api is read; later changes to the property have no
        // effect.
        Retrofit.Builder()
            .baseUrl(System.getProperty("taltaria.base_url") ?: Constants.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
