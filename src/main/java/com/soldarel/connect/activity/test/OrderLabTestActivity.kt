package com.soldarel.connect.activity.test

import android.app.Activity
import android.content.Intent
import com.soldarel.connect.activity.medicine.OrderMedicinesActivity
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children

/** Orders the lab tests the doctor asked for, the sample collected at the address given here. */
open class OrderLabTestActivity : OrderMedicinesActivity() {

    override val orderType = "lab_test"

    companion object {
        fun getIntent(activity: Activity, child: Children?, doctor: ChildDoctor): Intent =
            Intent(activity, OrderLabTestActivity::class.java).putExtra(ARG_CHILD, child).putExtra(ARG_DOCTOR, doctor)
    }
}
