/*
 * Parcels an appointment slot's start, end, clinic id and schedule as four nullable strings.
 * ActivitiesDashboard.Content embeds one through its CREATOR.
 */
package com.soldarel.connect.model.dashboardNotifications

import android.os.Parcel
import android.os.Parcelable

/** The slot an appointment holds: its start, clinic and session (schedule). */
data class AppointmentTimeslot(
    val start_time: String? = null,
    val end_time: String? = null,
    val clinic_id: String? = null,
    val schedule: String? = null
) : Parcelable {
    /**
     * Reads start, end, clinic id and schedule in writeToParcel's order. All four are strings, so
     * a swapped pair would pass unnoticed.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start_time)
        parcel.writeString(end_time)
        parcel.writeString(clinic_id)
        parcel.writeString(schedule)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentTimeslot> {
        override fun createFromParcel(parcel: Parcel): AppointmentTimeslot = AppointmentTimeslot(parcel)
        override fun newArray(size: Int): Array<AppointmentTimeslot?> = arrayOfNulls(size)
    }
}
