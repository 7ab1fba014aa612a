/*
 * Makes a picked picture's path Parcelable, so lists of pictures can go through intents and
 * bundles.
 */
package com.soldarel.connect.imagepicker.model

import android.os.Parcel
import android.os.Parcelable

/** A picked picture, by its local path. */
data class Image(val path: String?) : Parcelable {
    /**
     * Reads back the one string that writeToParcel wrote; a null path comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(path)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel)
        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
