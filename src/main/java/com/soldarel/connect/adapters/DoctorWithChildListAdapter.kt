/*
 * Lists family members to choose from, each with a name and picture, and reports a tap as the row
 * position. Entries may be null. A null entry is still drawn, with no name and the icon picked for
 * a null gender and relation. The listener gets only the index, so the caller reads the member
 * from the same list.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.soldarel.connect.R
import com.soldarel.connect.databinding.ItemDoctorWithChildBinding
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils

/** Family members to choose from; the listener gets the chosen row's position. */
class DoctorWithChildListAdapter(
    private val childrenList: List<Children?>,
    private val mListener: OnListItemClickListener<in Int>
) : RecyclerView.Adapter<DoctorWithChildListAdapter.ChildViewHolder>() {

    class ChildViewHolder(val binding: ItemDoctorWithChildBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChildViewHolder(ItemDoctorWithChildBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val child = childrenList[position]
        holder.binding.textViewChildName.text = child?.name
        /**
         * A profile image is used only when it is neither null nor empty. Otherwise the icon comes
         * from the gender and the first parent link's relation. The type is Any because the result
         * is either a URL string or that helper's return value.
         */
        val picture: Any = child?.profile_image?.takeIf { it.isNotEmpty() }
            ?: AppAndroidUtils.getRandomIconForChild(child?.gender, child?.child_parent?.firstOrNull()?.relation)
        Glide.with(holder.itemView.context).load(picture).into(holder.binding.imageViewChildPic)
        /**
         * This list always hides the unread badge.
         */
        holder.binding.tvUnreadCount.visibility = View.GONE
        holder.itemView.setOnClickListener { mListener.onListItemClick(position) }
    }

    override fun getItemCount(): Int = childrenList.size
}
