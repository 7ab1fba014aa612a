package com.soldarel.connect.model.doctor

import android.os.Parcel
import android.os.Parcelable

/** A picture of the doctor's clinic; position is its place in the list it was shown in. */
data class DoctorPictures(val url: String? = null, var position: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DoctorPictures> {
        override fun createFromParcel(parcel: Parcel): DoctorPictures = DoctorPictures(parcel)
        override fun newArray(size: Int): Array<DoctorPictures?> = arrayOfNulls(size)
    }
}
