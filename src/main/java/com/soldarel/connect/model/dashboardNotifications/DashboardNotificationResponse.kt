/*
 * Bundles three optional lists for the dashboard (activities, trending handouts and children) so
 * they can travel inside an Android Parcel. writeToParcel sends each list as a presence marker, a
 * count and then each element through its own writeToParcel. The Parcel constructor reads them
 * back in the same order using each element type's CREATOR. A null list stays null, and an empty
 * list is written as marker 1 and size 0 and comes back as an empty mutable list.
 */
package com.soldarel.connect.model.dashboardNotifications

import android.os.Parcel
import android.os.Parcelable
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.model.handouts.HandoutData

data class DashboardNotificationResponse(
    val activities: MutableList<ActivitiesDashboard>? = mutableListOf(),
    val trending_handouts: MutableList<HandoutData>? = mutableListOf(),
    val parent_children:MutableList<Children>? = mutableListOf(),
    ) : Parcelable {
    /**
     * MutableList(size) runs its block size times in index order, so each element reads its own
     * bytes before the next one starts. Example: marker 1 and size 2 read two ActivitiesDashboard
     * objects. Marker 0 skips reading the size.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            ActivitiesDashboard.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            HandoutData.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            Children.CREATOR.createFromParcel(parcel)
        },
    )

    /**
     * Must write activities, then handouts, then children to match the constructor's read order.
     * Elements need no null markers because the list types do not allow null elements.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (activities == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(activities.size)
            for (dashboard in activities) {
                dashboard.writeToParcel(parcel, flags)
            }
        }
        if (trending_handouts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(trending_handouts.size)
            for (data in trending_handouts) {
                data.writeToParcel(parcel, flags)
            }
        }
        if (parent_children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parent_children.size)
            for (children in parent_children) {
                children.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android can find this factory when rebuilding the response
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DashboardNotificationResponse> {
        override fun createFromParcel(parcel: Parcel): DashboardNotificationResponse {
            return DashboardNotificationResponse(parcel)
        }

        override fun newArray(size: Int): Array<DashboardNotificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
