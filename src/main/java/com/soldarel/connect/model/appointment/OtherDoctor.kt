/*
 * Parcels another doctor of a clinic, together with that doctor's id, specialization and
 * qualifications. GetClinicListResponse rebuilds its other_doctors list through
 * OtherDoctor.CREATOR. Each class reads its fields in the order it wrote them, and the nested
 * Resource is written as a whole Parcelable after the plain fields.
 */
package com.soldarel.connect.model.appointment

import android.os.Parcel
import android.os.Parcelable

/** Another doctor who sits at the same clinic. */
data class OtherDoctor(
    var is_active: Boolean? = null,
    var name: String? = null,
    var gender: String? = null,
    var profile_image: String? = null,
    var resource: Resource? = null
) : Parcelable {
    /**
     * is_active goes through readValue so that null, true and false all round-trip; the reads
     * match writeToParcel's order one for one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(null) as Boolean?,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Resource::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(is_active)
        parcel.writeString(name)
        parcel.writeString(gender)
        parcel.writeString(profile_image)
        parcel.writeParcelable(resource, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OtherDoctor> {
        override fun createFromParcel(parcel: Parcel): OtherDoctor = OtherDoctor(parcel)
        override fun newArray(size: Int): Array<OtherDoctor?> = arrayOfNulls(size)
    }

    data class Resource(
        var id: String? = null,
        var specialization: String? = null,
        var qualifications: ArrayList<String>? = null
    ) : Parcelable {
        /**
         * createStringArrayList returns null when a null list was written, so qualifications stays
         * null rather than becoming empty.
         */
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.createStringArrayList())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(specialization)
            parcel.writeStringList(qualifications)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Resource> {
            override fun createFromParcel(parcel: Parcel): Resource = Resource(parcel)
            override fun newArray(size: Int): Array<Resource?> = arrayOfNulls(size)
        }
    }
}
