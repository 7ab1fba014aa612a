/*
 * Keeps app-wide lists in a companion, so every screen reads and writes the same family, doctor,
 * handout and feature data, and lets fragments reach their BaseActivity host's loader, toast and
 * dialog helpers.
 */
package com.soldarel.connect.base

import androidx.fragment.app.Fragment
import com.quickblox.chat.model.QBChatDialog
import com.soldarel.connect.chat.utils.chat.ChatNotificationHelper
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.feature.FeatureData
import com.soldarel.connect.model.handouts.HandoutData

open class BaseFragment : Fragment() {

    companion object {
        /** The signed-in family and their doctors as the home screen last loaded them; other screens read them. */
        val childrenList = ArrayList<Children>()
        val doctorList = ArrayList<ChildDoctor>()
        val docmedxDoctorList = mutableListOf<ChildDoctor>()
        val nirmalKidsDoctorList = mutableListOf<ChildDoctor>()
        /** The family's chat dialogs, as ChatNotificationHelper fetches them. */
        val chatsDialog: ArrayList<QBChatDialog> = ChatNotificationHelper.chatDialogList
        /**
         * Null until something assigns it.
         */
        var featureData: FeatureData? = null
        val handoutList = mutableListOf<HandoutData>()
        val trendingHandoutList = mutableListOf<HandoutData>()
    }

    /**
     * Computed on each access; null when the fragment is detached or its host is not a
     * BaseActivity, and then every helper below does nothing and returns null.
     */
    private val baseActivity: BaseActivity? get() = activity as? BaseActivity

    fun showToast(message: String?) = baseActivity?.showToast(message)

    fun showToastLong(message: String?) = baseActivity?.showToastLong(message)

    fun showLoader() = baseActivity?.showLoader()

    fun dismissLoader() = baseActivity?.dismissLoader()

    fun handleAuthorizationFailed() = baseActivity?.handleAuthorizationFailed()

    fun showAPIErrorDialog(message: String?) = baseActivity?.showAPIErrorDialog(message)

    fun showErrorDialog() = baseActivity?.showErrorDialog()

    fun showNoInternetDialog() = baseActivity?.showNoInternetDialog()
}
