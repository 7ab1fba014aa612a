/*
 * Parcels a time slot's start, end and schedule, three nullable strings written and read in one
 * fixed order.
 */
package com.soldarel.connect.model.appointment

import android.os.Parcel
import android.os.Parcelable

/** A free time slot of a clinic session, in UTC. */
data class Slot(
    var start_time: String? = null,
    var end_time: String? = null,
    var schedule: String? = null
) : Parcelable {
    /**
     * Reads start, end, then schedule, as writeToParcel writes them; a null string round-trips as
     * null, and a swapped pair would raise no error.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start_time)
        parcel.writeString(end_time)
        parcel.writeString(schedule)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Slot> {
        override fun createFromParcel(parcel: Parcel): Slot = Slot(parcel)
        override fun newArray(size: Int): Array<Slot?> = arrayOfNulls(size)
    }
}
