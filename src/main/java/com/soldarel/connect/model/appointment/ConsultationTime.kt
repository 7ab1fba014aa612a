/*
 * Lets a clinic's session hours travel between screens as a Parcelable, writing and reading the
 * six fields in declaration order.
 */
package com.soldarel.connect.model.appointment

import android.os.Parcel
import android.os.Parcelable

/** A clinic's morning and evening sessions: whether each runs, and from when to when ("HH:mm"). */
data class ConsultationTime(
    var is_active_morning: Boolean? = null,
    var is_active_evening: Boolean? = null,
    var morning_start_time: String? = null,
    var morning_end_time: String? = null,
    var evening_start_time: String? = null,
    var evening_end_time: String? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines on either side puts
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Boolean?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(is_active_morning)
        parcel.writeValue(is_active_evening)
        parcel.writeString(morning_start_time)
        parcel.writeString(morning_end_time)
        parcel.writeString(evening_start_time)
        parcel.writeString(evening_end_time)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConsultationTime> {
        override fun createFromParcel(parcel: Parcel): ConsultationTime = ConsultationTime(parcel)
        override fun newArray(size: Int): Array<ConsultationTime?> = arrayOfNulls(size)
    }
}
