/*
 * Lists family members (Children) in a RecyclerView, binding each row's name, an optional relation
 * label and a picture. The relation in the first child_parent entry drives both the label and the
 * fallback icon from AppAndroidUtils. Glide shows that icon directly, or uses it as placeholder
 * and error image for a remote profile image. Row taps and barcode taps go to the same listener,
 * told apart by the type string passed with the item.
 */
package com.soldarel.connect.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnListItemClickTypeListener
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils

class MyFamilyAdapter(
    private val childrenList: MutableList<Children>,
    private val mListener: OnListItemClickTypeListener<Children>
) :
    RecyclerView.Adapter<MyFamilyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFamilyViewHolder {
        return MyFamilyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_my_family, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MyFamilyViewHolder, position: Int) {
        holder.textViewChildName.text = childrenList[position].name

        // Cleared first so a recycled row does not keep the previous child's relation. It stays
        // empty when there is no parent entry or the relation is "None of above".
        holder.textViewRelation.text = ""
        if (childrenList[position].child_parent != null && childrenList[position].child_parent.isNotEmpty()) {
            val rel = childrenList[position].child_parent[0].relation
            if (rel != "None of above") {
                holder.textViewRelation.text = " ($rel) "
            }
        }

        @DrawableRes val icon: Int
        // With no parent entry, "None of above" is passed as the relation, the same value that
        // suppresses the label above.
        if (childrenList[position].child_parent == null || childrenList[position].child_parent.isEmpty()) {
            icon = AppAndroidUtils.getRandomIconForChild(childrenList[position].gender, "None of above")
        } else {
            icon = AppAndroidUtils.getRandomIconForChild(
                childrenList[position].gender,
                childrenList[position].child_parent[0].relation
            )
        }

        // A null or empty profile_image loads the icon with a circle crop. Otherwise the remote
        // image is loaded, without the crop, with the icon as placeholder and error fallback.
        if (TextUtils.isEmpty(childrenList[position].profile_image)) {
            Glide.with(holder.itemView.context)
                .load(icon)
                .apply(RequestOptions().circleCrop())
                .into(holder.imageViewChildPic)
        } else {
            Glide.with(holder.itemView.context)
                .load(childrenList[position].profile_image)
                .apply(
                    RequestOptions()
                        .placeholder(icon)
                        .error(icon)
                )
                .into(holder.imageViewChildPic)
        }

        // Tapping the whole row reports "doctor", while tapping only the barcode view reports
        // "patient".
        holder.itemView.setOnClickListener {
            mListener.onListItemClick(childrenList[position], "doctor")
        }

        holder.textViewBarcode.setOnClickListener {
            mListener.onListItemClick(childrenList[position], "patient")
        }
    }

    override fun getItemCount(): Int {
        return childrenList.size
    }
}
