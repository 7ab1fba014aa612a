/*
 * Builds Retrofit services that speak JSON through Gson and return RxJava 2 Observables. Each
 * createService call makes its own OkHttp client and reads the base address once, so a changed
 * address needs a new service.
 */
package com.soldarel.connect.network

import com.soldarel.connect.base.App
import com.soldarel.connect.util.SharedPreferenceManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitApiClient {
    /** Every call goes to the stored server address (BaseUrlActivity) with the signed-in user's keys. */
    fun <S> createService(serviceClass: Class<S>): S {
        // The interceptor reads the stored user on every request, so keys saved after sign-in
        // apply without rebuilding; a null key is sent as an empty header.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val user = SharedPreferenceManager.getUserInfo(App.instance)
            chain.proceed(chain.request().newBuilder()
                .header("api_key", user.api_key?.toString() ?: "")
                .header("auth_token", user.auth_token?.toString() ?: "")
                .build())
        }.build()
        return Retrofit.Builder()
            .baseUrl(SharedPreferenceManager.getBaseUrl(App.instance))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(serviceClass)
    }
}
