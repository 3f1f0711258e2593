/*
 * Declares two POST endpoints as suspend Retrofit calls, each sending a caller-built header map
 * and JSON body; returning Response means HTTP error codes arrive as values, not exceptions.
 */
package com.quadalin.searchlib.data.remote

import com.google.gson.JsonObject
import com.quadalin.searchlib.model.AdhikariListResponse
import com.quadalin.searchlib.model.TokenCreationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface  SearchService {

    @POST("tokenCreation")
    suspend fun tokenCreation(
        @HeaderMap headers: HashMap<String, Any>,
        @Body obj: JsonObject
    ): Response<TokenCreationResponse>

    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @POST("nearby/v1")
    suspend fun getNearByAadhikari(
        @HeaderMap headers: HashMap<String, Any>,
        @Body obj: JsonObject
    ): Response<AdhikariListResponse>
}
