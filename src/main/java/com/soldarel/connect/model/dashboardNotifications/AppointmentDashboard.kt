/*
 * Holds one appointment's status, identifiers, links, flags and time strings, and lets it travel
 * inside an Android Parcel. The Parcel constructor and writeToParcel must handle the fields in the
 * same order. A nullable Long or Boolean is sent as an int marker, 0 for null and 1 for present,
 * so null survives the round trip. Strings go through writeString and readString directly.
 */
package com.soldarel.connect.model.dashboardNotifications

import android.os.Parcel
import android.os.Parcelable

data class AppointmentDashboard(
    val id: Long? = 0,
    val status: String? = "",
    val uuid: String? = "",
    val purpose_of_visit: String? = "",
    val teleconsultation_payment_link: String? = "",
    val show_video_consultation_link: String? = "",
    val buy_consultation: Boolean? = false,
    val is_connected_lab: Boolean? = false,
    val is_ios_doctor_app: Boolean? = false,
    val start_time: String? = "",
    val end_time: String? = ""
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering or adding a field
     * on only one side shifts every later read. Example: marker 1 then 0 gives buy_consultation =
     * false, while marker 0 gives null and reads no second int.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The marker is always written, and the long value follows only when id is present.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(status)
        parcel.writeString(uuid)
        parcel.writeString(purpose_of_visit)
        parcel.writeString(teleconsultation_payment_link)
        parcel.writeString(show_video_consultation_link)
        // Each Boolean becomes two ints, the presence marker and then 1 for true or 0 for false,
        // so true writes 1,1.
        if (buy_consultation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (buy_consultation) 1 else 0)
        }
        if (is_connected_lab == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_connected_lab) 1 else 0)
        }
        if (is_ios_doctor_app == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (is_ios_doctor_app) 1 else 0)
        }
        parcel.writeString(start_time)
        parcel.writeString(end_time)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android finds a Parcelable's factory through that
     * static field. newArray returns an array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<AppointmentDashboard> {
        override fun createFromParcel(parcel: Parcel): AppointmentDashboard {
            return AppointmentDashboard(parcel)
        }

        override fun newArray(size: Int): Array<AppointmentDashboard?> {
            return arrayOfNulls(size)
        }
    }
}
