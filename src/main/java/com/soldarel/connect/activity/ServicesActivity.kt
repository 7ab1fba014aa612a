/*
 * Hosts ServicesFragment under the services toolbar title.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.fragments.ServicesFragment

/** The clinic's services, on a screen of their own. */
class ServicesActivity : BaseActivity() {

    companion object {
        fun getIntent(activity: Activity?): Intent = Intent(activity, ServicesActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
        setUpActivityToolBar(getString(R.string.our_services))
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.frame_container, ServicesFragment()).commit()
        }
    }
}
