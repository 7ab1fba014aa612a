/*
 * Declares every server call as a Retrofit interface, which RetrofitApiClient.createService turns
 * into a client that adds the base address and the api_key and auth_token headers. Each method
 * returns an RxJava Observable of a Retrofit Response. A non-2xx reply therefore still arrives as
 * a Response, and only transport or body-conversion failures reach onError; ErrorUtils.parseError
 * turns an error body into an APIError. Bodies go out as JSON through Gson, @Query values become
 * URL parameters, and Retrofit leaves out any query whose value is null. No request is sent until
 * the Observable is subscribed.
 */
package com.soldarel.connect.network

import com.soldarel.connect.model.CommonResponse
import com.soldarel.connect.model.appointment.AppointmentOrderResponse
import com.soldarel.connect.model.appointment.CreateAppointmentRequest
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.appointment.PaymentRequest
import com.soldarel.connect.model.appointment.TeleVideoAppointmentRequest
import com.soldarel.connect.model.appointment.TimeSlotsResponse
import com.soldarel.connect.model.appointment.UpdateAppointmentRequest
import com.soldarel.connect.model.clinic.ClinicServicesResponse
import com.soldarel.connect.model.clinic.ClinicsDepartmentResponse
import com.soldarel.connect.model.dashboard.AddPatientRequest
import com.soldarel.connect.model.dashboard.ClinicDoctorResponse
import com.soldarel.connect.model.dashboard.GetChildrenDetailsResponse
import com.soldarel.connect.model.dashboardNotifications.DashboardNotificationResponse
import com.soldarel.connect.model.doctor.DoctorDetails
import com.soldarel.connect.model.doctor.DoctorTestimonialsResponse
import com.soldarel.connect.model.feature.FeatureResponse
import com.soldarel.connect.model.graph.AddWeightHeightRequest
import com.soldarel.connect.model.graph.GetUploadWeightHeightListResponse
import com.soldarel.connect.model.handouts.HandoutSetFavouriteRequest
import com.soldarel.connect.model.handouts.HandoutSetLikeFavouriteResponse
import com.soldarel.connect.model.handouts.HandoutSetLikeRequest
import com.soldarel.connect.model.handouts.HandoutsResponse
import com.soldarel.connect.model.lab.AddLabTrendValueRequest
import com.soldarel.connect.model.lab.LabTestsResponse
import com.soldarel.connect.model.medicalHistory.AddRecordRequest
import com.soldarel.connect.model.medicalHistory.UploadResponse
import com.soldarel.connect.model.order.OrderRequest
import com.soldarel.connect.model.order.FamilyOrdersResponse
import com.soldarel.connect.model.partners.CashbackData
import com.soldarel.connect.model.partners.PointsData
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
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths are relative, so the base address given to createService must end in a slash, or Retrofit
 * rejects it.
 */
interface ApiInterface {

    /**
     * Only a version string comes back, and no app data is sent.
     */
    @GET("api/v1/versions")
    fun getForceUpdate(): Observable<Response<Versions>>

    /**
     * Mobile and app hash go as URL parameters of a POST with no body; a null app hash is dropped
     * from the URL.
     */
    @POST("api/v1/login")
    fun callLogin(@Query("mobile") mobile: String?, @Query("app_hash") appHash: String?): Observable<Response<CommonResponse?>>

    /**
     * Registration sends every field as a query parameter, so the name and email travel in the URL
     * rather than in a body.
     */
    @POST("api/v1/register")
    fun callRegister(
        @Query("name") name: String,
        @Query("email") email: String,
        @Query("gender") gender: String,
        @Query("mobile") mobile: String,
        @Query("app_hash") appHash: String?
    ): Observable<Response<CommonResponse?>>

    /**
     * Second sign-in step: it posts the Session with mobile, OTP, device id and app token; a
     * successful reply's Data holds the api_key and auth_token.
     */
    @POST("api/v1/verify_otp")
    fun callVerifyOtp(@Body request: SignInOtpRequest): Observable<Response<SignInOtpResponse>>

    /**
     * Adds a family member under the parent; the same path with GET lists them.
     */
    @POST("api/v1/users/{parent_id}/children")
    fun callAddPatient(@Path("parent_id") parentId: String, @Body request: AddPatientRequest): Observable<Response<CommonResponse>>

    /**
     * Logout has no parameters and carries only the headers createService adds.
     */
    @DELETE("api/v1/logout")
    fun callLogout(): Observable<Response<CommonResponse>>

    @GET("api/v1/users/{parent_id}/children")
    fun callGetChildrenDetails(@Path("parent_id") parentId: String): Observable<Response<GetChildrenDetailsResponse>>

    /**
     * The clinic ids go as a single query string together with a home_booking flag.
     */
    @GET("api/v1/clinics/doctors")
    fun getClinicDoctorList(
        @Query("clinic_ids") clinicIds: String,
        @Query("home_booking") homeBooking: Boolean
    ): Observable<Response<ClinicDoctorResponse>>

    /**
     * Assign and unassign share one path: POST links the doctor to the child, and DELETE removes
     * the link.
     */
    @POST("api/v1/children/{child_id}/doctors/{doctor_id}")
    fun callAssignDoctor(@Path("child_id") childId: String, @Path("doctor_id") doctorId: String): Observable<Response<CommonResponse>>

    @DELETE("api/v1/children/{child_id}/doctors/{doctor_id}")
    fun callDeleteUnAssignDoctor(@Path("child_id") childId: String, @Path("doctor_id") doctorId: String): Observable<Response<CommonResponse>>

    @GET("api/v1/doctors/{doctor_id}")
    fun getDoctorInfo(@Path("doctor_id") doctorId: String): Observable<Response<DoctorDetails>>

    /**
     * patient_id is a Long here, while the other ids are strings; a null doctorId leaves doctor_id
     * out of the URL.
     */
    @POST("api/v1/users/{patient_id}/consents")
    fun updateUserConsentAgreement(@Path("patient_id") patientId: Long, @Query("doctor_id") doctorId: String?): Observable<Response<CommonResponse>>

    @GET("api/v1/doctors/{doctor_id}/testimonials")
    fun getDoctorTestimonials(@Path("doctor_id") doctorId: String): Observable<Response<DoctorTestimonialsResponse>>

    @GET("api/v1/users/{parent_id}/activities")
    fun callGetDashboardNotificationList(@Path("parent_id") parentId: String): Observable<Response<DashboardNotificationResponse>>

    /**
     * Same path as callGetDashboardNotificationList plus history=true or false. parentId is
     * nullable here, but Retrofit throws an IllegalArgumentException when a path value is null.
     */
    @GET("api/v1/users/{parent_id}/activities")
    fun callGetDashboardNotificationHistoryList(
        @Path("parent_id") parentId: String?,
        @Query("history") history: Boolean
    ): Observable<Response<DashboardNotificationResponse?>>

    @DELETE("api/v1/users/{parent_id}/activities/{activity_id}")
    fun callDeleteDashboardActivity(@Path("parent_id") parentId: String, @Path("activity_id") activityId: String): Observable<Response<CommonResponse>>

    /**
     * Like and favourite both take the handout in the path and the child plus flag in the body,
     * and both answer with HandoutSetLikeFavouriteResponse.
     */
    @POST("api/v1/handouts/{handout_id}/like")
    fun callSetLike(@Path("handout_id") handoutId: String, @Body request: HandoutSetLikeRequest): Observable<Response<HandoutSetLikeFavouriteResponse>>

    @POST("api/v1/handouts/{handout_id}/favourite")
    fun callSetFavourite(@Path("handout_id") handoutId: String, @Body request: HandoutSetFavouriteRequest): Observable<Response<HandoutSetLikeFavouriteResponse>>

    @DELETE("api/v1/appointments/{appointment_id}")
    fun callCancelAppointment(@Path("appointment_id") appointmentId: String): Observable<Response<CommonResponse>>

    /**
     * The reply body is a bare JSON array, hence ArrayList<GetClinicListResponse> with no wrapper
     * object.
     */
    @GET("api/v1/doctors/{doctor_id}/clinics")
    fun callGetClinicList(
        @Path("doctor_id") doctorId: String,
        @Query("date") date: String
    ): Observable<Response<ArrayList<GetClinicListResponse>>>

    /**
     * Slots for one clinic, doctor and date; schedule is a string passed straight through.
     */
    @GET("api/v1/clinics/{clinic_id}/doctors/{doctor_id}/slots")
    fun getTimeSlots(
        @Path("clinic_id") clinicId: String,
        @Path("doctor_id") doctorId: String,
        @Query("date") date: String,
        @Query("schedule") schedule: String
    ): Observable<Response<TimeSlotsResponse>>

    /**
     * Moves an existing appointment; the new slot goes in UpdateAppointmentRequest.
     */
    @PUT("api/v1/appointments/{appointment_id}")
    fun callUpdateAppointmentTimeslot(
        @Path("appointment_id") appointmentId: String,
        @Body request: UpdateAppointmentRequest
    ): Observable<Response<CommonResponse>>

    @POST("api/v1/appointments")
    fun callCreateAppointment(@Body request: CreateAppointmentRequest): Observable<Response<CommonResponse>>

    /**
     * Posts the same CreateAppointmentRequest as callCreateAppointment, but to the verify path, so
     * one request object serves both checking and creating.
     */
    @POST("api/v1/appointments/verify")
    fun callVerifyBuyConsultationSlot(@Body request: CreateAppointmentRequest): Observable<Response<CommonResponse>>

    /**
     * Posts a TeleVideoAppointmentRequest and gets back an AppointmentOrderResponse rather than a
     * CommonResponse.
     */
    @POST("api/v1/appointments/orders")
    fun createAppointmentBeforePayment(@Body request: TeleVideoAppointmentRequest): Observable<Response<AppointmentOrderResponse>>

    /**
     * Takes the appointment id as an Int, unlike the String ids of the other appointment calls.
     */
    @PUT("api/v1/appointments/{appointment_id}/payment")
    fun updateAppointmentPaymentStatus(
        @Path("appointment_id") appointmentId: Int,
        @Body request: PaymentRequest
    ): Observable<Response<CommonResponse>>

    /**
     * POST places a child's order from an OrderRequest; GET on the same path lists the orders as
     * FamilyOrdersResponse.
     */
    @POST("api/v1/children/{child_id}/orders")
    fun placeOrder(@Path("child_id") childId: String, @Body request: OrderRequest): Observable<Response<CommonResponse>>

    @GET("api/v1/children/{child_id}/orders")
    fun getOrders(@Path("child_id") childId: String): Observable<Response<FamilyOrdersResponse>>

    /**
     * Sends the file as a raw RequestBody, so its media type comes from how the caller builds that
     * body; the name goes as a query parameter, and the reply carries a url.
     */
    @POST("api/v1/uploads")
    fun uploadFile(@Query("name") name: String, @Body file: RequestBody): Observable<Response<UploadResponse>>

    /**
     * Records are posted under both the user id and the child id, as a list in AddRecordRequest.
     */
    @POST("api/v1/users/{user_id}/children/{child_id}/records")
    fun callAddRecords(
        @Path("user_id") userId: String,
        @Path("child_id") childId: String,
        @Body request: AddRecordRequest
    ): Observable<Response<CommonResponse>>

    @GET("api/v1/children/{child_id}/anthropometries")
    fun callGetUploadWeightHeightList(@Path("child_id") childId: String): Observable<Response<GetUploadWeightHeightListResponse>>

    /**
     * GET lists a child's weight and height entries; PUT replaces one entry by its anthropometric
     * id.
     */
    @PUT("api/v1/children/{child_id}/anthropometries/{anthropometric_id}")
    fun callUpdateUploadWeightHeight(
        @Path("child_id") childId: String,
        @Path("anthropometric_id") anthropometricId: String,
        @Body request: AddWeightHeightRequest
    ): Observable<Response<CommonResponse>>

    @GET("api/v1/children/{child_id}/lab_tests")
    fun getLabTests(@Path("child_id") childId: String): Observable<Response<LabTestsResponse>>

    /**
     * The ids go in the path and also as parent_id and child_id inside AddLabTrendValueRequest, so
     * the caller sets both.
     */
    @POST("api/v1/users/{user_id}/children/{child_id}/lab_trends")
    fun postAddLabTrendTestValuesList(
        @Path("user_id") userId: Int?,
        @Path("child_id") childId: Int,
        @Body request: AddLabTrendValueRequest
    ): Observable<Response<CommonResponse>>

    /**
     * Handout list with no parameters; getDoctorTrendingHandouts gives the same reply type for one
     * doctor.
     */
    @GET("api/v1/handouts")
    fun callPreLoginHandouts(): Observable<Response<HandoutsResponse>>

    @GET("api/v1/doctors/{doctor_id}/handouts")
    fun getDoctorTrendingHandouts(@Path("doctor_id") doctorId: String): Observable<Response<HandoutsResponse>>

    /**
     * Departments are looked up under clinics/{app_id}, while services and features use
     * apps/{app_id}.
     */
    @GET("api/v1/clinics/{app_id}/departments")
    fun getClinicDepartmentsList(@Path("app_id") appId: String): Observable<Response<ClinicsDepartmentResponse>>

    @GET("api/v1/apps/{app_id}/services")
    fun getClinicServices(@Path("app_id") appId: String): Observable<Response<ClinicServicesResponse>>

    @GET("api/v1/apps/{app_id}/features")
    fun getFeaturesList(@Path("app_id") appId: String): Observable<Response<FeatureResponse>>

    /**
     * Cashback and points are paged through the page query, one call per page.
     */
    @GET("api/v1/apps/{app_id}/users/{user_id}/cashback")
    fun getUserCashback(
        @Path("app_id") appId: String,
        @Path("user_id") userId: String?,
        @Query("page") page: Int
    ): Observable<Response<CashbackData>>

    @GET("api/v1/apps/{app_id}/users/{user_id}/points")
    fun getUserPoints(
        @Path("app_id") appId: String,
        @Path("user_id") userId: String?,
        @Query("page") page: Int
    ): Observable<Response<PointsData>>

    /**
     * Reads one partner with a GET; fields goes as a query value.
     */
    @GET("api/v1/partners/{partner_id}")
    fun postPartnersOffer(
        @Path("partner_id") partnerId: Int?,
        @Query("app_id") appId: String,
        @Query("page") page: Int,
        @Query("fields") fields: String
    ): Observable<Response<PartnerOffersResponse>>

    /**
     * Partner purchase: the reply's ecomm_txn_id is the value OrdersTransferRequest carries to
     * postOrdersTransferToPartner.
     */
    @POST("api/v1/partners/orders")
    fun postPharmacyOrders(@Body request: OrdersRequest): Observable<Response<OrdersResponse>>

    /**
     * Points flow: the reply's txn_id and otp are the two values confirmCashPayment takes.
     */
    @POST("api/v1/partners/points")
    fun postInitiatePoints(@Body request: InitiatePoints): Observable<Response<InitiatePointsResponse>>

    /**
     * txn_id goes in the path and otp as a query parameter; the reply type is the same
     * OrdersTransferResponse as the transfer call.
     */
    @POST("api/v1/partners/points/{txn_id}/confirm")
    fun confirmCashPayment(@Path("txn_id") txnId: String, @Query("otp") otp: String): Observable<Response<OrdersTransferResponse>>

    @POST("api/v1/partners/orders/transfer")
    fun postOrdersTransferToPartner(@Body request: OrdersTransferRequest): Observable<Response<OrdersTransferResponse>>
}
