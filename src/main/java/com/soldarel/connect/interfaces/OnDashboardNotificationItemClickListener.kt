/*
 * Gathers every action that a dashboard timeline card can raise, so that one host handles them
 * all.
 */
package com.soldarel.connect.interfaces

import com.soldarel.connect.model.dashboardNotifications.ActivitiesDashboard

/** The actions of a timeline card; the Int of each pair is the card's position. */
interface OnDashboardNotificationItemClickListener {
    /**
     * Most actions pass only the card's item itself.
     */
    fun onAddDoctorButtonClick(item: ActivitiesDashboard)
    fun onBookAnAppointmentButtonClick(item: ActivitiesDashboard)
    fun onEditAppointmentButtonClick(item: ActivitiesDashboard)
    fun onCancelAppointmentButtonClick(item: ActivitiesDashboard)
    fun onHandoutItemClick(item: ActivitiesDashboard)
    fun onDeleteHandoutCard(item: Pair<Int, ActivitiesDashboard>)
    /**
     * isChecked is the toggle's checked state, passed along with the card.
     */
    fun onClickOfLikeButton(isChecked: Boolean, item: Pair<Int, ActivitiesDashboard>)
    fun onClickOfFavouriteButton(isChecked: Boolean, item: Pair<Int, ActivitiesDashboard>)
    fun onConsultNowButtonClick(item: ActivitiesDashboard)
    fun onPayNowButtonClick(item: ActivitiesDashboard)
    /**
     * Chat is the one action that takes a position as its own argument rather than inside a Pair.
     */
    fun onChatNowButtonClick(item: ActivitiesDashboard, position: Int)
    fun onViewPrescriptionClick(item: ActivitiesDashboard)
    fun onViewInvoiceClick(item: ActivitiesDashboard)
}
