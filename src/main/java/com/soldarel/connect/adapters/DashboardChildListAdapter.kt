/*
 * Shows children as picture-and-name tiles. An entry whose aadhaar_no equals "Empty" is drawn as a
 * blue "add" tile. Other entries show their profile image, or a generated icon when there is none.
 * Tapping any tile first stores that entry's name and id through SharedPreferenceManager and then
 * passes its position to the listener, so the stored selection is already set when the listener
 * runs.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnChildListItemClickListener
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.SharedPreferenceManager

class DashboardChildListAdapter(
    private val childrenList: List<Children>,
    private val mListener: OnChildListItemClickListener
) :
    RecyclerView.Adapter<ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dashboard_child, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The "Empty" entry gets the add icon and the add label instead of child data.
        if (childrenList[position].aadhaar_no == "Empty") {
            Glide.with(holder.itemView.context)
                .load(R.drawable.icon_add)
                .into(holder.imageViewChildPic)

            // The blue circle marks the add tile; the other branch resets it to transparent so a
            // recycled holder does not keep the blue.
            holder.imageViewChildPic.setCircleBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.blue
                )
            )

            holder.textViewChildName.text = holder.itemView.context.getString(R.string.add)

        } else {
            // With no profile image, the icon comes from getRandomIconForChild using gender and
            // the first parent's relation, or "None of above" when child_parent is null or empty.
            if (childrenList[position].profile_image.isNullOrEmpty()) {
                val icon =
                    if (childrenList[position].child_parent.isNullOrEmpty()) {
                        AppAndroidUtils.getRandomIconForChild(
                            childrenList[position].gender,
                            "None of above"
                        )
                    } else {
                        AppAndroidUtils.getRandomIconForChild(
                            childrenList[position].gender,
                            childrenList[position].child_parent!![0].relation
                        )
                    }
                Glide.with(holder.itemView.context)
                    .load(icon)
                    .into(holder.imageViewChildPic)
            } else {
                // The same default user icon covers both loading and a failed load.
                Glide.with(holder.itemView.context)
                    .load(childrenList[position].profile_image)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.ic_user_default)
                            .error(R.drawable.ic_user_default)
                    )
                    .into(holder.imageViewChildPic)
            }

            holder.imageViewChildPic.setCircleBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    android.R.color.transparent
                )
            )

            // Names of exactly two words show only the first, e.g. "Asha Rao" gives "Asha"; one
            // word or three or more words are shown whole, and a null name shows "".
            val splitName = childrenList[position].name?.split(" ") ?: emptyList()
            val newDisplayName =
                if (splitName.size == 2) splitName[0] else childrenList[position].name ?: ""
            holder.textViewChildName.text = newDisplayName

        }
        holder.itemView.setOnClickListener {
            // The tapped tile is stored as the selected child. A null name or id is stored as "".
            SharedPreferenceManager.setSelectedChildName(
                childrenList[position].name ?: "",
                childrenList[position].id ?: ""
            )
            mListener.onListItemClickListener(position)
        }
    }

    override fun getItemCount(): Int = childrenList.size
}
