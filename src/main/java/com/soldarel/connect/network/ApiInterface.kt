package com.soldarel.connect.network

import com.soldarel.connect.model.CommonResponse
import com.soldarel.connect.model.dashboard.AddPatientRequest
import com.soldarel.connect.model.partners.InitiatePoints
import com.soldarel.connect.model.partners.InitiatePointsResponse
import com.soldarel.connect.model.partners.OrdersRequest
import com.soldarel.connect.model.partners.OrdersResponse
import com.soldarel.connect.model.partners.OrdersTransferRequest
import com.soldarel.connect.model.partners.OrdersTransferResponse
import com.soldarel.connect.model.partners.PartnerOffersResponse
import com.soldarel.connect.model.user.SignInOtpRequest
import com.soldarel.connect.model.user.SignInOtpResponse
import com.soldarel.connect.model.user.Versions
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterface {

    @GET("api/v1/versions")
    fun getForceUpdate(): Observable<Response<Versions>>

    @POST("api/v1/login")
    fun callLogin(@Query("mobile") mobile: String?, @Query("app_hash") appHash: String?): Observable<Response<CommonResponse?>>

    @POST("api/v1/register")
    fun callRegister(
        @Query("name") name: String,
        @Query("email") email: String,
        @Query("gender") gender: String,
        @Query("mobile") mobile: String,
        @Query("app_hash") appHash: String?
    ): Observable<Response<CommonResponse?>>

    @POST("api/v1/verify_otp")
    fun callVerifyOtp(@Body request: SignInOtpRequest): Observable<Response<SignInOtpResponse>>

    @POST("api/v1/users/{parent_id}/children")
    fun callAddPatient(@Path("parent_id") parentId: String, @Body request: AddPatientRequest): Observable<Response<CommonResponse>>

    @DELETE("api/v1/logout")
    fun callLogout(): Observable<Response<CommonResponse>>

    @GET("api/v1/partners/{partner_id}")
    fun postPartnersOffer(
        @Path("partner_id") partnerId: Int?,
        @Query("app_id") appId: String,
        @Query("page") page: Int,
        @Query("fields") fields: String
    ): Observable<Response<PartnerOffersResponse>>

    @POST("api/v1/partners/orders")
    fun postPharmacyOrders(@Body request: OrdersRequest): Observable<Response<OrdersResponse>>

    @POST("api/v1/partners/points")
    fun postInitiatePoints(@Body request: InitiatePoints): Observable<Response<InitiatePointsResponse>>

    @POST("api/v1/partners/orders/transfer")
    fun postOrdersTransferToPartner(@Body request: OrdersTransferRequest): Observable<Response<OrdersTransferResponse>>
}
