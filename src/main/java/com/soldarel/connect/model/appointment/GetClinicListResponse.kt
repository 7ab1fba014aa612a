/*
 * Lets a clinic record, with its nested fee holder, be written to an Android Parcel and rebuilt
 * from one. writeToParcel writes the fields in declaration order, and the Parcel constructor reads
 * them back in the same order. Nothing else ties each value to its field. The status, fees,
 * consultation times, other doctors and address each go through their own Parcelable code.
 */
package com.soldarel.connect.model.appointment

import android.os.Parcel
import android.os.Parcelable
import com.soldarel.connect.model.dashboard.Address

/** A clinic where a doctor sits: contact, sessions, today's status, fees and the clinic's other doctors. */
data class GetClinicListResponse(
    var id: String? = null,
    var name: String? = null,
    var logo: String? = null,
    var mobile: String? = null,
    var landline: String? = null,
    var email: String? = null,
    var pay_now: Boolean? = null,
    var pay_at_clinic: Boolean? = null,
    var minimum_amt_to_pay_before_appt: Float? = null,
    var current_status: DoctorCurrentStatus? = null,
    var doctor_info: DoctorInfo? = null,
    var consultation_time: ConsultationTime? = null,
    var video_consultation_time: ConsultationTime? = null,
    var other_doctors: MutableList<OtherDoctor>? = null,
    var clinic_working_day: ArrayList<String>? = null,
    var address_attributes: Address? = null
) : Parcelable {
    /**
     * Reads must follow writeToParcel one for one; if a field is added or moved on one side only,
     * every later read lands on the wrong value. readValue(null) returns the boxed Boolean or
     * Float, or null, so an unset flag or amount stays null instead of becoming false or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Boolean?,
        parcel.readValue(null) as Float?,
        parcel.readParcelable(DoctorCurrentStatus::class.java.classLoader),
        parcel.readParcelable(DoctorInfo::class.java.classLoader),
        parcel.readParcelable(ConsultationTime::class.java.classLoader),
        parcel.readParcelable(ConsultationTime::class.java.classLoader),
        parcel.createTypedArrayList(OtherDoctor.CREATOR),
        parcel.createStringArrayList(),
        parcel.readParcelable(Address::class.java.classLoader)
    )

    /**
     * writeValue stores a type tag before the value, which is how a null Boolean or Float survives
     * the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(logo)
        parcel.writeString(mobile)
        parcel.writeString(landline)
        parcel.writeString(email)
        parcel.writeValue(pay_now)
        parcel.writeValue(pay_at_clinic)
        parcel.writeValue(minimum_amt_to_pay_before_appt)
        parcel.writeParcelable(current_status, flags)
        parcel.writeParcelable(doctor_info, flags)
        parcel.writeParcelable(consultation_time, flags)
        parcel.writeParcelable(video_consultation_time, flags)
        // A null list is written as length -1, and createTypedArrayList then returns null, so null
        // and empty lists stay distinct.
        parcel.writeTypedList(other_doctors)
        parcel.writeStringList(clinic_working_day)
        parcel.writeParcelable(address_attributes, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Android rebuilds the object from a static CREATOR field, and a companion object named
     * CREATOR compiles to exactly that field.
     */
    companion object CREATOR : Parcelable.Creator<GetClinicListResponse> {
        override fun createFromParcel(parcel: Parcel): GetClinicListResponse = GetClinicListResponse(parcel)
        override fun newArray(size: Int): Array<GetClinicListResponse?> = arrayOfNulls(size)
    }

    /** The doctor's fees for a consultation by phone or by video at this clinic. */
    data class DoctorInfo(var tele_consultation_fee: Long? = null, var video_consultation_fee: Long? = null) : Parcelable {
        /**
         * Both fees go through readValue, so a missing fee comes back as null, not 0.
         */
        constructor(parcel: Parcel) : this(parcel.readValue(null) as Long?, parcel.readValue(null) as Long?)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(tele_consultation_fee)
            parcel.writeValue(video_consultation_fee)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DoctorInfo> {
            override fun createFromParcel(parcel: Parcel): DoctorInfo = DoctorInfo(parcel)
            override fun newArray(size: Int): Array<DoctorInfo?> = arrayOfNulls(size)
        }
    }
}
