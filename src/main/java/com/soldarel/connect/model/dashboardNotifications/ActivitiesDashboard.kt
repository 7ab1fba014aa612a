/*
 * Parcels a timeline entry together with everything it can refer to. The top object holds ids, a
 * title and a description, plus three nested Parcelables: an AppointmentDashboard, a Content and a
 * HandoutData. Content in turn nests a Doctor, a Child, an AppointmentTimeslot and a Clinic, and
 * Clinic nests an Address. Writing one entry therefore walks the whole tree depth-first, and
 * reading rebuilds it in the same order. Each class keeps its own write order and a matching
 * Parcel constructor, and any nested object may be null.
 */
package com.soldarel.connect.model.dashboardNotifications

import android.os.Parcel
import android.os.Parcelable
import com.soldarel.connect.model.dashboard.Address
import com.soldarel.connect.model.handouts.HandoutData

/** One entry of the family's timeline: an appointment or a handout, with what it is about in content. */
data class ActivitiesDashboard(
    val id: String? = null,
    val child_id: String? = null,
    val resource_id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val appointment: AppointmentDashboard? = null,
    val content: Content? = null,
    var handout: HandoutData? = null
) : Parcelable {
    /**
     * Reads the five strings, then the appointment, the content and the handout, each through
     * readParcelable with its class's loader. A null written by writeParcelable comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(AppointmentDashboard::class.java.classLoader),
        parcel.readParcelable(Content::class.java.classLoader),
        parcel.readParcelable(HandoutData::class.java.classLoader)
    )

    /**
     * writeParcelable records the class name before the object's own fields, which is how
     * readParcelable finds the right CREATOR; a null object is written as a null name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(child_id)
        parcel.writeString(resource_id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeParcelable(appointment, flags)
        parcel.writeParcelable(content, flags)
        // handout is a var, so whatever HandoutData it holds when writing starts is what gets
        // parcelled.
        parcel.writeParcelable(handout, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivitiesDashboard> {
        override fun createFromParcel(parcel: Parcel): ActivitiesDashboard = ActivitiesDashboard(parcel)
        override fun newArray(size: Int): Array<ActivitiesDashboard?> = arrayOfNulls(size)
    }

    /**
     * The details behind an entry. Any field may be null. Four nested objects come first, then
     * eight plain strings.
     */
    data class Content(
        val doctor: Doctor? = null,
        val child: Child? = null,
        val appointment: AppointmentTimeslot? = null,
        val clinic: Clinic? = null,
        val handout_id: String? = null,
        val handout_type: String? = null,
        val name: String? = null,
        val slug: String? = null,
        val file: String? = null,
        val invoice_file: String? = null,
        val certificate_file: String? = null,
        val shareable_link: String? = null
    ) : Parcelable {
        /**
         * Four nested objects are read before the eight strings, the same split writeToParcel
         * uses. Child here is ActivitiesDashboard.Child, not the dashboard package's Child, which
         * is not imported.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable(Doctor::class.java.classLoader),
            parcel.readParcelable(Child::class.java.classLoader),
            parcel.readParcelable(AppointmentTimeslot::class.java.classLoader),
            parcel.readParcelable(Clinic::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Keep this order in step with the constructor above. Swapping two of the strings would
         * raise no error; it would silently put each value in the other's field.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(doctor, flags)
            parcel.writeParcelable(child, flags)
            parcel.writeParcelable(appointment, flags)
            parcel.writeParcelable(clinic, flags)
            parcel.writeString(handout_id)
            parcel.writeString(handout_type)
            parcel.writeString(name)
            parcel.writeString(slug)
            parcel.writeString(file)
            parcel.writeString(invoice_file)
            parcel.writeString(certificate_file)
            parcel.writeString(shareable_link)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content = Content(parcel)
            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }

    /**
     * A doctor as shown on a timeline entry; the qualifications list round-trips null as null.
     */
    data class Doctor(
        val id: String? = null,
        val name: String? = null,
        val display_name: String? = null,
        val profile_image: String? = null,
        val specialization: String? = null,
        val qualifications: ArrayList<String>? = null,
        val gender: String? = null
    ) : Parcelable {
        /**
         * qualifications sits between specialization and gender in both the read and the write, so
         * a new field must go in at the same place on both sides.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.createStringArrayList(), parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(display_name)
            parcel.writeString(profile_image)
            parcel.writeString(specialization)
            // writeStringList writes a null list as -1, which createStringArrayList turns back
            // into null.
            parcel.writeStringList(qualifications)
            parcel.writeString(gender)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Doctor> {
            override fun createFromParcel(parcel: Parcel): Doctor = Doctor(parcel)
            override fun newArray(size: Int): Array<Doctor?> = arrayOfNulls(size)
        }
    }

    /**
     * A family member's name and image as nested in Content; this class is separate from the
     * dashboard package's Child.
     */
    data class Child(val name: String? = null, val profile_image: String? = null) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(profile_image)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Child> {
            override fun createFromParcel(parcel: Parcel): Child = Child(parcel)
            override fun newArray(size: Int): Array<Child?> = arrayOfNulls(size)
        }
    }

    /**
     * A clinic's name, plus an optional Address that is parcelled by Address's own code.
     */
    data class Clinic(val name: String? = null, val address_attributes: Address? = null) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readParcelable(Address::class.java.classLoader))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeParcelable(address_attributes, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Clinic> {
            override fun createFromParcel(parcel: Parcel): Clinic = Clinic(parcel)
            override fun newArray(size: Int): Array<Clinic?> = arrayOfNulls(size)
        }
    }
}
