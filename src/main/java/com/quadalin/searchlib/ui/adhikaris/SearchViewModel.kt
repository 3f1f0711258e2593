package com.quadalin.searchlib.ui.adhikaris

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.quadalin.searchlib.data.remote.RemoteDataSource
import com.quadalin.searchlib.model.AdhikariListResponse
import com.quadalin.searchlib.model.TokenCreationResponse
import com.quadalin.searchlib.utils.NetworkResult
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Runs the screen's two calls and reports each as Loading, then Success with the body of a 2xx
 * reply, or Error with the error body text of another reply (or the message of what was thrown).
 */
class SearchViewModel(private val remoteDataSource: RemoteDataSource) : ViewModel() {

    private val _tokenCreationResponse = MutableLiveData<NetworkResult<TokenCreationResponse>>()
    val tokenCreationResponse: LiveData<NetworkResult<TokenCreationResponse>> = _tokenCreationResponse

    private val _adhikariListResponse = MutableLiveData<NetworkResult<AdhikariListResponse>>()
    val adhikariListResponse: LiveData<NetworkResult<AdhikariListResponse>> = _adhikariListResponse

    // A null header value (a missing MerchantId) passes the cast; Retrofit then rejects the call
    // and it ends as an Error.
    @Suppress("UNCHECKED_CAST")
    fun getTokenCreation(headers: HashMap<String, Any?>, body: JsonObject) =
        call(_tokenCreationResponse) { remoteDataSource.tokenCreation(headers as HashMap<String, Any>, body) }

    @Suppress("UNCHECKED_CAST")
    fun getNearByAadhikari(headers: HashMap<String, Any?>, body: JsonObject) =
        call(_adhikariListResponse) { remoteDataSource.getNearByAadhikari(headers as HashMap<String, Any>, body) }

    private fun <T> call(result: MutableLiveData<NetworkResult<T>>, request: suspend () -> Response<T>) {
        result.postValue(NetworkResult.Loading())
        viewModelScope.launch {
            val reply: NetworkResult<T> = try {
                val response = request()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    NetworkResult.Success(body)
                } else {
                    NetworkResult.Error(response.errorBody()?.string() ?: response.message())
                }
            } catch (e: Exception) {
                NetworkResult.Error(e.message ?: e.toString())
            }
            result.postValue(reply)
        }
    }
}
