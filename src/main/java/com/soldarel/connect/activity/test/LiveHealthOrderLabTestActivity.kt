/*
 * Reuses the lab-test order flow, changing only the order type sent to "partner_lab_test". It has
 * its own getIntent, because an inherited one would start the parent class, and it uses the same
 * extra keys that placeOrder reads.
 */
package com.soldarel.connect.activity.test

import android.app.Activity
import android.content.Intent
import com.soldarel.connect.activity.medicine.OrderMedicinesActivity
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children

/** A lab test ordered from the partner laboratory. */
class LiveHealthOrderLabTestActivity : OrderLabTestActivity() {

    override val orderType = "partner_lab_test"

    companion object {
        fun getIntent(activity: Activity, child: Children?, doctor: ChildDoctor): Intent =
            Intent(activity, LiveHealthOrderLabTestActivity::class.java)
                .putExtra(OrderMedicinesActivity.ARG_CHILD, child)
                .putExtra(OrderMedicinesActivity.ARG_DOCTOR, doctor)
    }
}
