/*
 * Parcels a measurement record of twelve nullable strings: an id, the measures, the capture date
 * and who recorded it.
 */
package com.soldarel.connect.model.graph

import android.os.Parcel
import android.os.Parcelable

/** One measurement record of a family member; only the measures taken that day are set. */
data class Anthropometry(
    val id: String? = null,
    val weight: String? = null,
    val height: String? = null,
    val head_circumference: String? = null,
    val temperature: String? = null,
    val heart_rate: String? = null,
    val respiratory_rate: String? = null,
    val blood_pressure: String? = null,
    val oxygen_saturation: String? = null,
    val capture_date: String? = null,
    val recorded_by_role: String? = null,
    val recorded_by: String? = null
) : Parcelable {
    /**
     * Twelve readString calls in field order. They must line up with the list in writeToParcel,
     * since every field has the same type and a shift would raise no error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list keeps the write order visible in one place; writeString stores each null so
        // that readString returns it as null.
        listOf(id, weight, height, head_circumference, temperature, heart_rate, respiratory_rate, blood_pressure,
            oxygen_saturation, capture_date, recorded_by_role, recorded_by).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Anthropometry> {
        override fun createFromParcel(parcel: Parcel): Anthropometry = Anthropometry(parcel)
        override fun newArray(size: Int): Array<Anthropometry?> = arrayOfNulls(size)
    }
}
