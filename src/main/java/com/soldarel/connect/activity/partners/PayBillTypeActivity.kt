/*
 * Offers two ways to pay an internal partner's bill. Both buttons open PartnersDetailsActivity for
 * the same partner: one with mode "ONLINE", the other with "OFFLINE".
 */
package com.soldarel.connect.activity.partners

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity

/** An internal partner's bill is paid online, or in cash at the counter for points. */
class PayBillTypeActivity : BaseActivity() {

    companion object {
        /**
         * The key string is "resource_id", not the constant's name, so callers must build the
         * intent with getIntent.
         */
        private const val ARG_PARTNER_ID = "resource_id"

        fun getIntent(activity: Activity, partnerId: Int): Intent =
            Intent(activity, PayBillTypeActivity::class.java).putExtra(ARG_PARTNER_ID, partnerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_bill_type)
        setUpActivityToolBar(getString(R.string.pay_bill))
        // A missing extra gives partner id 0.
        val partnerId = intent.getIntExtra(ARG_PARTNER_ID, 0)
        findViewById<View>(R.id.buttonPayOnline).setOnClickListener {
            startActivity(PartnersDetailsActivity.getIntent(this, partnerId, "ONLINE"))
        }
        findViewById<View>(R.id.buttonPayCash).setOnClickListener {
            startActivity(PartnersDetailsActivity.getIntent(this, partnerId, "OFFLINE"))
        }
    }
}
