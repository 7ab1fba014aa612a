/*
 * Handles the positive button of an alert dialog: it stores the callee's id and display name in
 * preferences, then dials the doctor taken from the given dashboard activity. The last argument to
 * dial is false when type is 1 and true for any other value.
 */
package com.soldarel.connect.fragments

import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard
import com.soldarel.connect.sendbird.CallService
import com.soldarel.connect.sendbird.utils.PrefUtils
import com.soldarel.connect.util.AppAndroidUtils

class HomeStartCallListener(
    private val activitiesDashboard: ActivitiesDashboard?,
    private val fragment: HomeFragment,
    private val type: Int
) :
    AppAndroidUtils.OnAlertDialogSelectListener {

    override fun onPositiveButtonClick() {
        // The id is the doctor's name, a space and the doctor's id, and a null part becomes the
        // text null; for example, name A with id 7 gives "A 7", and a missing doctor gives "null
        // null".
        val calleeId: String =
            activitiesDashboard?.content?.doctor?.name + " " + activitiesDashboard?.content?.doctor?.id
        val calleeName: String? =
            AppAndroidUtils.getDoctorNameWithDr(
                activitiesDashboard?.content?.doctor?.name,
                activitiesDashboard?.content?.doctor?.specialization
            )
        // Both preferences are written before dial is called.
        PrefUtils.setCalleeId(fragment.requireContext(), calleeId)
        PrefUtils.setCalleeName(fragment.requireContext(), calleeName)
        if (type == 1) {
            CallService.dial(
                fragment.requireContext(), calleeId, false
            )
        } else {
            CallService.dial(
                fragment.requireContext(), calleeId, true
            )
        }
    }
}
