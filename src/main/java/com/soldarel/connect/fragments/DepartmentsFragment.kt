/*
 * Loads the clinic's departments from the server, lists them sorted by name with a live text
 * filter, and opens a detail screen when one is tapped. onActivityCreated starts the first load
 * and wires the search box and the retry button, and retry reruns the same load. Every outcome
 * ends in one of two states: the list and search box shown with the error layout hidden, or the
 * list hidden with the error layout showing a message. The retry button in that layout is hidden
 * only for the coming-soon message. The request is disposed together with the view.
 */
package com.soldarel.connect.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.activity.DepartmentDetailsActivity
import com.soldarel.connect.activity.MainActivity
import com.soldarel.connect.adapters.DashboardDepartmentListAdapter
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.clinic.ClinicsDepartment
import com.soldarel.connect.model.clinic.ClinicsDepartmentResponse
import com.soldarel.connect.network.APIError
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.util.AppAndroidUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DepartmentsFragment : BaseFragment(),
    OnListItemClickListener<ClinicsDepartment> {
    private var disposableGetDepartmentList: Disposable? = null
    private var mAdapter: DashboardDepartmentListAdapter? = null
    /**
     * Cast in onCreate, so the fragment must be hosted by MainActivity or the cast throws.
     */
    private var mActivity: MainActivity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_departments, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fetchDepartmentsList()
        setUpViewListener()
    }

    private fun setUpViewListener() {
        requireView().findViewById<EditText?>(R.id.editTextSearch)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence?, i: Int, i1: Int, i2: Int) {}

            // Each edit, including the clear done before each load, filters the current adapter;
            // until the first successful load the adapter is null and nothing happens.
            override fun afterTextChanged(s: Editable?) {
                callSearchDepartment(s.toString())
            }
        })
        // Retry reruns the connectivity check and the load, so it works from both the no-internet
        // state and the server-error state.
        requireView().findViewById<TextView?>(R.id.textViewRetry)?.setOnClickListener { fetchDepartmentsList() }
    }

    private fun callSearchDepartment(searchString: String) {
        mAdapter?.filterItemList(searchString)
    }

    private fun fetchDepartmentsList() {
        AppAndroidUtils.hideKeyboard(requireActivity())
        // Connectivity is checked first, so an offline user gets the no-internet message and no
        // request is made.
        if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
            getClinicsDepartmentsList()
        } else {
            showErrorLayout(getString(R.string.no_internet_connection))
        }
    }

    private fun getClinicsDepartmentsList() {
        // Clearing the text fires the watcher with an empty string, which resets any filter on the
        // old adapter before new data arrives.
        requireView().findViewById<EditText?>(R.id.editTextSearch)?.setText("")
        showLoader()
        // subscribeOn puts the request on the IO scheduler, and observeOn delivers the results on
        // the main thread so the callbacks can update views.
        disposableGetDepartmentList = RetrofitApiClient.createService(
            ApiInterface::class.java
        ).getClinicDepartmentsList(
            getString(R.string.app_id)
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribeOn(
            Schedulers.io()
        ).subscribe({ response ->
            dismissLoader()
            // The loader is dismissed before the branching, so every response path leaves it
            // hidden.
            if (response.isSuccessful) {
                val departmentListResponse: ClinicsDepartmentResponse? =
                    response.body()
                // A null body or a missing field gives null, which setUpDataWithView handles the
                // same way as an empty list.
                val clinicsDepartments = departmentListResponse?.clinic_departments
                setUpDataWithView(clinicsDepartments)
            } else if (response.code() == 401) {
                handleAuthorizationFailed()
            } else {
                // An error with no usable message shows the coming-soon text, which also hides
                // retry; for example, a failed response with an empty message ends with no retry,
                // while one that carries a message shows that message with retry.
                val error: APIError = ErrorUtils.parseError(response)
                if (error.message.isNullOrEmpty()) {
                    showErrorLayout(getString(R.string.hint_clinic_departments_coming_soon))
                } else {
                    showErrorLayout(error.message)
                }
            }
        }) {
            // Exceptions such as a failed connection land here and show the generic server error,
            // with retry visible.
            dismissLoader()
            showErrorLayout(getString(R.string.error_server_error_message))
        }
    }

    private fun setUpDataWithView(departmentList: List<ClinicsDepartment>?) {
        if (departmentList.isNullOrEmpty()) {
            showErrorLayout(getString(R.string.hint_no_clinic_departments))
            // The search box is hidden because there is nothing to filter.
            requireView().findViewById<EditText?>(R.id.editTextSearch)?.visibility = View.GONE
        } else {
            // Sorting happens once per load, and a new adapter replaces any earlier one, so a
            // retry after a success rebuilds the whole list.
            val sortedList = departmentList.sortedBy { it.name }
            mAdapter = DashboardDepartmentListAdapter(sortedList, this)
            requireView().findViewById<RecyclerView?>(R.id.recyclerViewDepartments)
                ?.adapter = mAdapter
            requireView().findViewById<RecyclerView?>(R.id.recyclerViewDepartments)
                ?.visibility = View.VISIBLE
            requireView().findViewById<View?>(R.id.layoutNoInternet)?.visibility = View.GONE
            requireView().findViewById<EditText?>(R.id.editTextSearch)?.visibility = View.VISIBLE
        }
    }

    private fun showErrorLayout(messages: String?) {
        requireView().findViewById<RecyclerView?>(R.id.recyclerViewDepartments)?.visibility = View.GONE
        requireView().findViewById<View?>(R.id.layoutNoInternet)?.visibility = View.VISIBLE
        requireView().findViewById<TextView?>(R.id.textViewNoData)?.visibility = View.VISIBLE
        // The check compares the exact message text: only the coming-soon string hides retry, and
        // any other message, null included, shows it.
        if (messages != getString(R.string.hint_clinic_departments_coming_soon)) {
            requireView().findViewById<TextView?>(R.id.textViewRetry)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView?>(R.id.textViewRetry)?.visibility = View.GONE
        }
        requireView().findViewById<TextView?>(R.id.textViewNoData)?.text = messages
    }

    /**
     * Builds the detail screen's intent from the clicked department, then runs the forward
     * transition on the host activity.
     */
    override fun onListItemClick(item: ClinicsDepartment) {
        startActivity(DepartmentDetailsActivity.getIntent(mActivity, item))
        AppAndroidUtils.startFwdAnimation(mActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops a late response from touching the view after it is gone.
        disposableGetDepartmentList?.dispose()
        dismissLoader()
    }
}
