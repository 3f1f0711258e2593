/*
 * Forwards both calls unchanged to the injected SearchService, so callers get the raw Retrofit
 * Response and must check its status code and possibly null body.
 */
package com.quadalin.searchlib.data.remote

import com.google.gson.JsonObject
import com.quadalin.searchlib.model.AdhikariListResponse
import com.quadalin.searchlib.model.TokenCreationResponse
import retrofit2.Response

class RemoteDataSource(private val searchService: SearchService) {

    suspend fun tokenCreation(
        headers: HashMap<String, Any>,
        obj: JsonObject
    ): Response<TokenCreationResponse> {
        return searchService.tokenCreation(headers, obj)
    }

    /**
     * Headers and body go through as given, with no validation.
     */
    suspend fun getNearByAadhikari(
        headers: HashMap<String, Any>,
        obj: JsonObject
    ): Response<AdhikariListResponse> {
        return searchService.getNearByAadhikari(headers, obj)
    }
}
