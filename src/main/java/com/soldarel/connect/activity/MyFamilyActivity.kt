/*
 * Lists the user's family members and reloads them each time the screen starts, so changes made on
 * screens opened from here show on return. The fetched members are copied into the list the
 * adapter already holds, and then the adapter is told to redraw. A click from the adapter carries
 * a type. "patient" opens the member's details; any other type goes to the member's first assigned
 * doctor, or to adding a doctor when there is none.
 */
package com.soldarel.connect.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.adapters.MyFamilyAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnListItemClickTypeListener
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.SharedPreferenceManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The family: a member's details, or their doctor (booking), or adding one when they have none. */
class MyFamilyActivity : BaseActivity(), OnListItemClickTypeListener<Children> {

    private var disposableFamily: Disposable? = null
    /**
     * The adapter holds this same list, so it is cleared and refilled, never replaced.
     */
    private val family = mutableListOf<Children>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycler_list)
        setUpActivityToolBar(getString(R.string.my_family))
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@MyFamilyActivity)
            adapter = MyFamilyAdapter(family, this@MyFamilyActivity)
        }
    }

    /**
     * Loaded here rather than in onCreate, so the request runs again each time the user comes back
     * from another screen.
     */
    override fun onStart() {
        super.onStart()
        showLoader()
        disposableFamily = RetrofitApiClient.createService(ApiInterface::class.java)
            .callGetChildrenDetails(SharedPreferenceManager.getUserInfo(this).resource_id ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                dismissLoader()
                when {
                    response.isSuccessful -> {
                        family.clear()
                        family.addAll(response.body()?.data?.children.orEmpty())
                        findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                    }
                    response.code() == 401 -> handleAuthorizationFailed()
                    else -> showAPIErrorDialog(ErrorUtils.parseError(response).message)
                }
            }, {
                dismissLoader()
                showErrorDialog()
            })
    }

    override fun onListItemClick(item: Children, type: String) {
        // Only the first assigned doctor is used; a member with none is sent to add one.
        val doctor = item.assigned_child_doctors.firstOrNull()
        when {
            type == "patient" -> startActivity(PatientDetailsActivity.getIntent(this, 1, 0, item))
            doctor == null -> startActivity(AddDoctorActivity.getIntent(this, item.id ?: ""))
            else -> getDoctorClinicList(doctor, item)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels a pending load so its callback cannot refill the list while the screen is
        // stopped.
        disposableFamily?.dispose()
        dismissLoader()
    }
}
