/*
 * Collects a delivery address from the address form and places an order of the kind held in
 * orderType, for the family member and doctor passed in the intent. getIntent packs both objects
 * as extras. onCreate wires the cancel and place-order buttons and checks the form. placeOrder
 * reads the extras back and hands the API call to saveAndFinish. onStop disposes of any request
 * still running. The subclasses shown override only orderType, so they reuse this whole flow with
 * a different order kind.
 */
package com.soldarel.connect.activity.medicine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityAddressBinding
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.order.OrderRequest
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.RetrofitApiClient
import io.reactivex.disposables.Disposable

/** Orders what the doctor prescribed for a family member, delivered to the address given here. */
open class OrderMedicinesActivity : BaseActivity() {

    private var disposableOrder: Disposable? = null
    /**
     * Sent as the first field of OrderRequest. It is read only when the button is tapped, long
     * after construction, so a subclass override is the value that goes out.
     */
    protected open val orderType = "medicine"

    companion object {
        const val ARG_CHILD = "ARG_CHILD"
        const val ARG_DOCTOR = "ARG_DOCTOR"

        /**
         * Always targets this class, so each subclass needs its own getIntent that puts extras
         * under the same two keys.
         */
        fun getIntent(activity: Activity, child: Children?, doctor: ChildDoctor): Intent =
            Intent(activity, OrderMedicinesActivity::class.java).putExtra(ARG_CHILD, child).putExtra(ARG_DOCTOR, doctor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textViewCancel.setOnClickListener { onBackPressed() }
        binding.buttonPlaceOrder.setOnClickListener {
            // Fields are trimmed and blanks dropped before joining, so the joined text has no
            // empty gaps: "12 Main St", "", "Pune" becomes "12 Main St, Pune".
            val address = listOf(binding.editTextAddress1, binding.editTextArea, binding.editTextCity, binding.editTextDistrict,
                binding.editTextStates, binding.editTextCountry, binding.editTextPinCode)
                .map { it.text.toString().trim() }.filter { it.isNotEmpty() }
            // Checks the raw fields: the first line must not be blank, and the pin must be exactly
            // 6 characters, counted before trimming.
            if (binding.editTextAddress1.text.isBlank() || binding.editTextPinCode.text.length != 6) {
                showSnackBar(getString(R.string.error_address))
            } else {
                placeOrder(address.joinToString(", "))
            }
        }
    }

    private fun placeOrder(address: String) {
        // Missing extras fall back to empty objects, and a null child id is sent as an empty
        // string.
        val child = intent.getParcelableExtra<Children>(ARG_CHILD) ?: Children()
        val doctor = intent.getParcelableExtra<ChildDoctor>(ARG_DOCTOR) ?: ChildDoctor()
        disposableOrder = saveAndFinish(RetrofitApiClient.createService(ApiInterface::class.java).placeOrder(child.id ?: "", OrderRequest(orderType, doctor.doctor_id, address)))
    }

    /**
     * Disposing here means a reply that comes after the screen is left no longer reaches this
     * activity.
     */
    override fun onStop() {
        super.onStop()
        disposableOrder?.dispose()
        dismissLoader()
    }
}
