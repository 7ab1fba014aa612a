/*
 * Shows one partner's offer, lets the user type a bill amount, recalculates discount, cashback and
 * payable total as they type, and then pays either online or through a points transaction.
 * initIntent reads the stored user and the intent extras, then requests the offer; the response
 * fills mPartners, which every later calculation and request reads. The text watcher calls
 * calculateCashback, which keeps payableAmount and itemCashback current for the pay button. The
 * "ONLINE" path runs getOrderDetails, startPayment, the Checkout callbacks, orderTransferToPartner
 * and openPaymentResultActivity in turn; any other type runs getOrderDetailsOffline and hands off
 * to the OTP screen.
 */
package com.soldarel.connect.activity.partners

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.soldarel.connect.R
import com.soldarel.connect.activity.payment.PayCashOtpVerifyActivity
import com.soldarel.connect.activity.payment.PaymentResultActivity
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.appointment.PaymentError
import com.soldarel.connect.model.partners.InitiatePoints
import com.soldarel.connect.model.partners.InitiatePointsDetails
import com.soldarel.connect.model.partners.OrdersDetails
import com.soldarel.connect.model.partners.OrdersRequest
import com.soldarel.connect.model.partners.OrdersTransfer
import com.soldarel.connect.model.partners.OrdersTransferRequest
import com.soldarel.connect.model.partners.Partners
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.AppConstanst
import com.soldarel.connect.util.SharedPreferenceManager
import com.soldarel.connect.util.extension.AppDetailsExtension
import com.soldarel.connect.util.extension.focusAndShowKeyboard
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_partners_details.*
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Implements PaymentResultWithDataListener because startPayment passes this activity to
 * Checkout.open, so Razorpay reports the outcome through onPaymentSuccess or onPaymentError.
 */
class PartnersDetailsActivity : BaseActivity(), PaymentResultWithDataListener {

    /**
     * Both come from the extras written by getIntent. type decides the cashback formula, the
     * labels and which payment path the pay button starts.
     */
    private var partnerId: Int? = null
    private var type: String? = null
    /**
     * Stays null until the offer response arrives, so the ?: 0f defaults make earlier calculations
     * give zero discount and cashback.
     */
    private var mPartners: Partners? = null
    private var disposablePartners: Disposable? = null
    private var disposableOrders: Disposable? = null
    private var disposableOrdersOffline: Disposable? = null
    private var disposableOrdersTransfer: Disposable? = null

    /**
     * Server replies kept for later steps: the order id feeds the checkout, and the ecommTxnId
     * feeds the transfer request and the failure result.
     */
    private var mOrdersDetails: OrdersDetails? = null
    private var mInitiatePointsDetails: InitiatePointsDetails? = null

    private lateinit var userData: Data

    /**
     * payableAmount is the typed amount minus the discount. It gates the pay button and is sent as
     * total_bill. itemCashback is the cashback on the full typed amount.
     */
    private var payableAmount: Float = 0f
    private var itemCashback: Float = 0f

    /**
     * Comma-separated field list passed as the fields argument of postPartnersOffer.
     */
    private var fields = "id,name,contact_person_name,primary_mobile_number,area," +
            "address,distance," + "discount_percentage,cashback_percentage,soldarel_percentage,is_internal"
    /**
     * Assigned in initIntent and appended to or shown in the payment failure dialogs.
     */
    private lateinit var failedMsg:String

    companion object {

        /**
         * Writes the "resource_id" and "type" extras that initIntent reads back.
         */
        fun getIntent(activity: Activity, partnerId: Int?, type: String?): Intent {
            val intent = Intent(activity, PartnersDetailsActivity::class.java)
            intent.putExtra("resource_id", partnerId)
            intent.putExtra("type", type)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partners_details)
        initIntent()
    }

    /**
     * userData and failedMsg are set before any request starts, because the payment callbacks read
     * them later.
     */
    private fun initIntent() {
        userData = SharedPreferenceManager.getUserInfo(this)
        failedMsg=getString(R.string.dont_worry_your_money_is_safe)
        // partnerId stays null only when the intent has no extras at all.
        partnerId = intent.extras?.getInt("resource_id")
        type = intent.extras?.getString("type")
        getPartnerOffers()
        initListener()
        if (type == "OFFLINE"){
            buttonPay.text = getString(R.string.verify_payment)
            tvCashbackLabel.text = getString(R.string.credit_points)
        }
    }

    private fun getPartnerOffers() {
        // Work runs on the io scheduler and results come back on the main thread, so the callbacks
        // can touch views. A 401 triggers handleAuthorizationFailed. Other HTTP errors show the
        // parsed server message.
        disposablePartners = RetrofitApiClient
            .createService(ApiInterface::class.java)
            .postPartnersOffer(
                partnerId,
                AppDetailsExtension.getAppId(this),
                1, fields
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val data = response.body()
                    mPartners = data?.offers
                    initToolbar()
                    setUpDataWithView()
                } else {
                    if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(response).message)
                    }
                }
            }, {
                // On a transport failure no offer data exists, so the pay button is disabled to
                // stop orders being built without a partner.
                showErrorDialog()
                buttonPay.isEnabled = false
            })
    }

    /**
     * Example: a discountPercentage of 12.6 is rounded to 13 and shows "13% OFF". A value of 0
     * still shows the tag but hides llDiscount. A null value hides the tag and leaves llDiscount
     * as the layout set it.
     */
    private fun setUpDataWithView() {
        if (mPartners?.discountPercentage != null) {
            findViewById<TextView?>(R.id.tvDiscountOffer)?.text = "${mPartners?.discountPercentage?.roundToInt()}% OFF"
            findViewById<TextView?>(R.id.tvDiscountOffer)?.visibility = View.VISIBLE
            if (mPartners?.discountPercentage != null && mPartners?.discountPercentage!! <= 0f) {
                findViewById<LinearLayout>(R.id.llDiscount).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.llDiscount).visibility = View.VISIBLE
            }
        } else {
            findViewById<TextView?>(R.id.tvDiscountOffer)?.visibility = View.GONE
        }
    }

    /**
     * Creates the server-side order from the amount read again from the input field, which is the
     * undiscounted figure, not payableAmount. The loader is dismissed in both callbacks before
     * anything else runs.
     */
    private fun getOrderDetails() {
        showLoader()
        val requestForm = OrdersRequest(
            AppDetailsExtension.getAppId(this),
            SharedPreferenceManager.getPersonalClinicId(this),
            mPartners?.id,
            editTextPayment.text.toString().toFloat()
        )
        disposableOrders = RetrofitApiClient.createService(ApiInterface::class.java)
            .postPharmacyOrders(requestForm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                if (response.isSuccessful) {
                    mOrdersDetails = response.body()?.data
                    // An order without an id cannot be opened in Checkout, so it ends here with a
                    // dialog instead.
                    if (mOrdersDetails?.orderId.isNullOrEmpty()) {
                        showPaymentFailedDialog(
                            getString(R.string.order_failed),
                            getString(R.string.hint_for_this_payment_not_available)
                        )
                    } else {
                        startPayment()
                    }
                } else {
                    if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(response).message)
                    }
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    /**
     * Sends the discounted payableAmount and the itemCashback from the last calculateCashback run.
     * The reply must carry a txnId before the flow moves on.
     */
    private fun getOrderDetailsOffline() {
        showLoader()
        disposableOrdersOffline = RetrofitApiClient.createService(ApiInterface::class.java)
            .postInitiatePoints(
                InitiatePoints(
                    AppDetailsExtension.getAppId(this),
                    mPartners?.id,
                    userData.id,
                    payableAmount,
                    mPartners?.cashbackPercentage,
                    itemCashback
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                if (response.isSuccessful) {
                    mInitiatePointsDetails = response.body()?.data
                    if (mInitiatePointsDetails?.txnId.isNullOrEmpty()) {
                        showPaymentFailedDialog(
                            getString(R.string.order_failed),
                            getString(R.string.hint_for_this_payment_not_available)
                        )
                    } else {
                        // Passes the partner, amounts, OTP and transaction id on to the OTP
                        // screen. This activity is not finished, so it stays on the back stack.
                        val mIntent = Intent(
                            this,
                            PayCashOtpVerifyActivity::class.java
                        )
                        mIntent.putExtra(
                            "resource_id",
                            mPartners?.id
                        )
                        mIntent.putExtra(
                            AppConstanst.CASHBACK_PERCENTAGE,
                            mPartners?.cashbackPercentage
                        )
                        mIntent.putExtra(
                            AppConstanst.CASHBACK_POINTS,
                            itemCashback
                        )
                        mIntent.putExtra("total_bill", payableAmount)
                        mIntent.putExtra("name", mPartners?.contactPersonName)
                        mIntent.putExtra(
                            "mobile",
                            mPartners?.primaryMobileNumber
                        )
                        mIntent.putExtra(AppConstanst.OTP, mInitiatePointsDetails?.otp)
                        mIntent.putExtra(
                            "transaction_id",
                            mInitiatePointsDetails?.txnId
                        )
                        startActivity(mIntent)
                        startFwdAnimation(this)
                    }
                } else {
                    if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        showAPIErrorDialog(ErrorUtils.parseError(response).message)
                    }
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    /**
     * Example: amount "500", cashbackPercentage 10, soldarelPercentage 2, discountPercentage 5.
     * Online gives 8% cashback, so itemCashback is 40. Offline gives 10%, so it is 50. The
     * discount is 25 and payableAmount is 475. Cashback is taken from the full amount, not the
     * discounted one.
     */
    private fun calculateCashback(amount: String) {
        val amt = amount.toFloat()
        val cashback: Float
        // Online payments exclude the Soldarel share from the partner's cashback
        cashback = if (type == "OFFLINE"){
            mPartners?.cashbackPercentage ?: 0f
        } else {
            (mPartners?.cashbackPercentage
                ?: 0f) - (mPartners?.soldarelPercentage ?: 0f)
        }
        itemCashback = amt / 100f * cashback
        val discount = amt / 100 * (mPartners?.discountPercentage ?: 0f)
        // Zero or negative values show the rupee hint followed by 0. Online cashback turns
        // negative when soldarelPercentage exceeds cashbackPercentage, but itemCashback keeps the
        // negative value.
        if (itemCashback > 0f) {
            tvCashback.text = "${getString(R.string.hint_rupee)} ${AppDetailsExtension.roundTwoDecimal(itemCashback)}"
        } else {
            tvCashback.text = getString(R.string.hint_rupee) + "0"
        }
        if (discount > 0f) {
            tvDiscount.text = "${getString(R.string.hint_rupee)} ${AppDetailsExtension.roundTwoDecimal(discount)}"
        } else {
            tvDiscount.text = getString(R.string.hint_rupee) + "0"
        }
        payableAmount = amt - discount
        tvTotalAmount.text = "${getString(R.string.hint_rupee)} ${AppDetailsExtension.roundTwoDecimal(payableAmount)}"
    }

    /**
     * Razorpay takes the amount in the smallest currency unit, so the server's txnAmount is
     * multiplied by 100: 475.5 becomes 47550.0. The prefill gives the stored email and mobile
     * number to the checkout form.
     */
    private fun startPayment() {
        if (!mOrdersDetails?.orderId.isNullOrEmpty()) {
            val checkout = Checkout()
            try {
                val finalAmount: Double = (mOrdersDetails?.txnAmount?.toDouble() ?: 0.0) * 100
                val options = JSONObject()
                options.put(
                    "name",
                    getString(R.string.app_name)
                )
                options.put(
                    "description",
                    getString(R.string.order_online)
                )
                options.put("currency", "INR")
                options.put("amount", finalAmount)
                options.put("order_id", mOrdersDetails?.orderId)
                val obj = JSONObject()
                obj.put("email", userData.email)
                obj.put("contact", userData.mobile)
                options.put("prefill", obj)
                checkout.open(this, options)
            } catch (e: Exception) {
                dismissLoader()
                e.printStackTrace()
                showErrorDialog()
            }
        } else {
            dismissLoader()
            AppAndroidUtils.showNegativeAlertDialog(
                this,
                getString(R.string.order_failed),
                getString(R.string.hint_for_this_clinic_pharmacy_not_available),
                object : AppAndroidUtils.OnAlertDialogSelectListener {
                    override fun onPositiveButtonClick() {
                    }

                    override fun onNegativeButtonClick() {
                    }
                }
            )
        }
    }

    /**
     * An empty payment id is treated as a failed payment. Otherwise the loader stays up while the
     * payment is reported to the partner.
     */
    override fun onPaymentSuccess(paymentId: String?, paymentData: PaymentData?) {
        if (paymentId.isNullOrEmpty()) {
            dismissLoader()
            showPaymentFailedDialog(getString(R.string.payment_failed), failedMsg)
        } else {
            showLoader()
            orderTransferToPartner(paymentId)
        }
    }

    /**
     * Every outcome except a 401 ends on the result screen. Success needs a body whose ecommTxnId
     * is not blank. Each failure branch builds an OrdersTransfer with zero cashback and the
     * order's own ecommTxnId, so the result screen can still show the transaction.
     */
    private fun orderTransferToPartner(paymentId: String?) {
        val requestForm = OrdersTransferRequest(
            AppDetailsExtension.getAppId(this),
            SharedPreferenceManager.getPersonalClinicId(this),
            mPartners?.id,
            paymentId,
            mOrdersDetails?.ecommTxnId
        )
        disposableOrders = RetrofitApiClient.createService(ApiInterface::class.java)
            .postOrdersTransferToPartner(requestForm)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                if (response.isSuccessful) {
                    if (response.body()?.data != null && !response.body()?.data?.ecommTxnId.isNullOrEmpty()) {
                        openPaymentResultActivity(response.body()?.data, "PAYMENT_SUCCESS")
                    } else {
                        openPaymentResultActivity(
                            OrdersTransfer(
                                0f,
                                mOrdersDetails?.ecommTxnId
                            ), "PAYMENT_FAIL"
                        )
                    }
                } else {
                    if (response.code() == 401) {
                        handleAuthorizationFailed()
                    } else {
                        openPaymentResultActivity(
                            OrdersTransfer(
                                0f,
                                mOrdersDetails?.ecommTxnId
                            ), "PAYMENT_FAIL"
                        )
                    }
                }
            }, {
                dismissLoader()
                openPaymentResultActivity(
                    OrdersTransfer(
                        0f,
                        mOrdersDetails?.ecommTxnId
                    ), "PAYMENT_FAIL"
                )
            })
    }

    /**
     * Called only from the online transfer flow, hence the fixed "ONLINE" type. The two flags
     * clear the current task, so this activity and the screens under it are removed.
     */
    private fun openPaymentResultActivity(data: OrdersTransfer?, status: String) {
        val mIntent = Intent(this, PaymentResultActivity::class.java)
        mIntent.putExtra("type", "ONLINE")
        mIntent.putExtra("RESULT_TYPE", status)
        mIntent.putExtra("cash_back", data?.cashback)
        mIntent.putExtra("transaction_id", data?.ecommTxnId)
        mIntent.putExtra("total_bill", payableAmount)
        // Start the result screen as a fresh task so the payment flow can't be returned to
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(mIntent)
        startFwdAnimation(this)
    }

    /**
     * The second argument is read as a JSON error payload, and its reason is compared without
     * regard to case. A cancellation shows only a snackbar, so the user can retry. A null parse
     * result or an unknown reason falls through to the generic failure dialog.
     */
    override fun onPaymentError(code: Int, paymentId: String?, paymentData: PaymentData?) {
        val data = Gson().fromJson(paymentId, PaymentError::class.java)
        dismissLoader()
        if (data != null && "NETWORK_ERROR".equals(data.error?.reason, ignoreCase = true)) {
            showPaymentFailedDialog(getString(R.string.payment_failed), "Due to unstable internet connection your payment has been not completed $failedMsg")
        } else {
            if (data != null && "INVALID_OPTIONS".equals(data.error?.reason, ignoreCase = true)) {
                showPaymentFailedDialog(getString(R.string.payment_failed), failedMsg)
            } else {
                if (data != null && "PAYMENT_CANCELLED".equals(data.error?.reason, ignoreCase = true)) {
                    showSnackBar("Payment processing cancelled")
                } else {
                    if (data != null && "TLS_ERROR".equals(data.error?.reason, ignoreCase = true)) {
                        showPaymentFailedDialog(getString(R.string.payment_failed), "Device does not support, Please contact to support $failedMsg")
                    } else {
                        showPaymentFailedDialog(getString(R.string.payment_failed), failedMsg)
                    }
                }
            }
        }
    }

    /**
     * Both button handlers are empty, so the dialog only informs the user, who stays on this
     * screen.
     */
    private fun showPaymentFailedDialog(title: String, message: String) {
        AppAndroidUtils.showNegativeAlertDialog(this, title, message, object : AppAndroidUtils.OnAlertDialogSelectListener {
            override fun onPositiveButtonClick() {
            }

            override fun onNegativeButtonClick() {
            }
        })
    }

    /**
     * Fills the header from the loaded partner. It is called only after a successful offer
     * response.
     */
    private fun initToolbar() {
        toolbarTitle.text = (mPartners?.name)
        tvLocation.text = (mPartners?.address)
        tvPhone.text = (mPartners?.primaryMobileNumber)
    }

    /**
     * Focuses the amount field and opens the keyboard at once, so the user can type the bill
     * straight away.
     */
    private fun initListener() {
        llBack?.setOnClickListener { onBackPressed() }
        editTextPayment.focusAndShowKeyboard()
        editTextPayment?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A lone "." is excluded because converting it to a Float would fail. Empty input
                // resets payableAmount, which makes the pay button ask for an amount.
                if (s?.isNotEmpty() == true && s.toString() != ".") {
                    calculateCashback(s.toString())
                } else {
                    payableAmount = 0f
                    tvCashback.text = "${getString(R.string.hint_rupee)} 0"
                    tvDiscount.text = "${getString(R.string.hint_rupee)} 0"
                    tvTotalAmount.text = "${getString(R.string.hint_rupee)} 0"
                }
            }
        })
        // ACTION_DIAL opens the dialer with the partner's number filled in, so the user still has
        // to place the call.
        llCall?.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts("tel", mPartners?.primaryMobileNumber, null)
                )
            )
        }
        // Example: a payableAmount of 0 asks for an amount, and 9.5 shows the 10-rupee minimum. No
        // request is made without a network. Only an exact "ONLINE" type takes the online path.
        // Any other value, including null, takes the points path.
        buttonPay?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            if (payableAmount <= 0f) {
                showSnackBar(getString(R.string.please_enter_bill_amount))
            } else if (payableAmount < 10) {
                showSnackBar(getString(R.string.minimu_amount_10_rupee))
            } else if (AppAndroidUtils.isNetWorkAvailable()) {
                if (type == "ONLINE"){
                    getOrderDetails()
                } else {
                    getOrderDetailsOffline()
                }
            }
        }
    }


    /**
     * Disposing the subscriptions stops callbacks from touching this activity's views after it is
     * destroyed. dismissLoader closes any loader left open by a request still in flight.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissLoader()
        disposablePartners?.dispose()
        disposableOrders?.dispose()
        disposableOrdersOffline?.dispose()
        disposableOrdersTransfer?.dispose()
    }
    /**
     * The keyboard is hidden before the activity closes, and the back transition runs after
     * super.onBackPressed starts the close.
     */
    override fun onBackPressed() {
        AppAndroidUtils.hideKeyboard(this)
        super.onBackPressed()
        startBackAnimation(this)
    }
}
