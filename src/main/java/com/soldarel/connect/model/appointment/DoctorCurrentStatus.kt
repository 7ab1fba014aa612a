/*
 * Lets a doctor's current session status, counts, payment options and consultation fees travel
 * between screens as a Parcelable. All eighteen fields are optional. writeToParcel writes them in
 * declaration order and the parcel constructor reads them back in that same order, so the two
 * lists must change together.
 */
package com.soldarel.connect.model.appointment

import android.os.Parcel
import android.os.Parcelable

/** Today's state of the doctor's sessions at a clinic, with what booking and paying allow. */
data class DoctorCurrentStatus(
    var is_available_in_morning: Boolean? = null,
    var is_available_in_evening: Boolean? = null,
    var morning_availibility_msg: String? = null,
    var evening_availibility_msg: String? = null,
    var morning_eta: String? = null,
    var evening_eta: String? = null,
    var morning_total_appointment: Int? = null,
    var morning_completed_appointment: Int? = null,
    var evening_total_appointment: Int? = null,
    var evening_completed_appointment: Int? = null,
    var pay_now: Boolean? = null,
    var pay_at_clinic: Boolean? = null,
    var minimum_amt_to_pay_before_appt: Float? = null,
    var block_ask_question: Boolean? = null,
    var block_tele_consultation: Boolean? = null,
    var block_video_consultation: Boolean? = null,
    var tele_consultation_fee: Long? = null,
    var video_consultation_fee: Long? = null
) : Parcelable {
    /**
     * Reads pair one for one with the writes below: a field added in one place but not the other
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Boolean?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(null) as Int?,
        parcel.readValue(null) as Int?,
        parcel.readValue(null) as Int?,
        parcel.readValue(null) as Int?,
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Float?,
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Long?,
        parcel.readValue(null) as Long?
    )

    /**
     * writeValue is used for every non-string field so that nulls survive; a primitive write could
     * not carry them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(is_available_in_morning)
        parcel.writeValue(is_available_in_evening)
        parcel.writeString(morning_availibility_msg)
        parcel.writeString(evening_availibility_msg)
        parcel.writeString(morning_eta)
        parcel.writeString(evening_eta)
        parcel.writeValue(morning_total_appointment)
        parcel.writeValue(morning_completed_appointment)
        parcel.writeValue(evening_total_appointment)
        parcel.writeValue(evening_completed_appointment)
        parcel.writeValue(pay_now)
        parcel.writeValue(pay_at_clinic)
        parcel.writeValue(minimum_amt_to_pay_before_appt)
        parcel.writeValue(block_ask_question)
        parcel.writeValue(block_tele_consultation)
        parcel.writeValue(block_video_consultation)
        parcel.writeValue(tele_consultation_fee)
        parcel.writeValue(video_consultation_fee)
    }

    /**
     * Nothing here writes a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * CREATOR is the companion object, so Android finds it as the static field that Parcelable
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<DoctorCurrentStatus> {
        override fun createFromParcel(parcel: Parcel): DoctorCurrentStatus = DoctorCurrentStatus(parcel)
        override fun newArray(size: Int): Array<DoctorCurrentStatus?> = arrayOfNulls(size)
    }
}
