/*
 * Retrofit interface for the server's REST endpoints. RetrofitClient.api builds the
 * implementation, whose suspend methods send the request and decode the JSON body into the
 * returned model with Gson. Paths are relative, so each resolves against the client's base URL.
 */
package com.taltaria.app.data.api

import com.taltaria.app.data.model.AppConfigResponse
import com.taltaria.app.data.model.AuthResponse
import com.taltaria.app.data.model.Channel
import com.taltaria.app.data.model.ContentResponse
import com.taltaria.app.data.model.FavoritesResponse
import com.taltaria.app.data.model.MoviesResponse
import com.taltaria.app.data.model.SearchResponse
import com.taltaria.app.data.model.SeriesDetail
import com.taltaria.app.data.model.SeriesResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * FormUrlEncoded sends the Field values as a form-encoded body, not as JSON.
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    suspend fun login(@Field("username") username: String, @Field("password") password: String): AuthResponse

    @FormUrlEncoded
    @POST("api/auth/register")
    suspend fun register(
        @Field("email") email: String,
        @Field("mobile") mobile: String,
        @Field("name") name: String,
        @Field("password") password: String,
    ): AuthResponse

    @GET("api/config")
    suspend fun getConfig(): AppConfigResponse

    @GET("api/channels")
    suspend fun getAllChannels(): List<Channel>

    /**
     * offset and limit go into the query string, so getMovies(0, 20) requests
     * api/movies?offset=0&limit=20.
     */
    @GET("api/movies")
    suspend fun getMovies(@Query("offset") offset: Int, @Query("limit") limit: Int): MoviesResponse

    @GET("api/series")
    suspend fun getSeries(@Query("offset") offset: Int, @Query("limit") limit: Int): SeriesResponse

    @GET("api/series/detail")
    suspend fun getSeriesDetail(@Query("name") name: String): SeriesDetail

    /**
     * The id replaces {id} in the path, and Retrofit URL-encodes it.
     */
    @GET("api/content/{id}")
    suspend fun getContent(@Path("id") id: String): ContentResponse

    @GET("api/search")
    suspend fun search(@Query("q") query: String): SearchResponse

    @GET("api/favorites")
    suspend fun getFavorites(): FavoritesResponse

    @FormUrlEncoded
    @POST("api/favorites")
    suspend fun addFavorite(
        @Field("content_id") contentId: String,
        @Field("content_type") contentType: String,
    ): FavoritesResponse

    /**
     * Removes a favourite by the content id in the path and, like addFavorite, returns a
     * FavoritesResponse.
     */
    @DELETE("api/favorites/{id}")
    suspend fun removeFavorite(@Path("id") contentId: String): FavoritesResponse
}
