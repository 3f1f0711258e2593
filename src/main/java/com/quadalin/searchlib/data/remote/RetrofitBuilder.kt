package com.quadalin.searchlib.data.remote

import com.quadalin.searchlib.utils.Constants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object RetrofitBuilder {

    /**
     * BASIC logs only request and response lines with sizes, never headers or bodies.
     */
    private fun provideInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        return interceptor
    }

    private fun provideHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(provideInterceptor())
        .readTimeout(15, TimeUnit.SECONDS)
        .connectTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * This getter builds a new Retrofit on every read. It is read only once, when apiService is
     * initialised, so one client is shared. The system property searchlib.baseUrl, when set,
     * points it at another server than Constants.BASE_URL.
     */
    private val retrofit: Retrofit
        get() {
            return Retrofit.Builder()
                .baseUrl(System.getProperty("searchlib.baseUrl") ?: Constants.BASE_URL)
                .client(provideHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

    val apiService: SearchService = retrofit.create(SearchService::class.java)

}
