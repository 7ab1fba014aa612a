/*
 * Binds a list of ChildParent family members into rows inflated from item_case_paper_family. Each
 * row shows name, email, mobile and a profile picture, and a tap reports the row position to the
 * listener. The supplied context is used both to inflate rows and to start Glide image loads.
 */
package com.soldarel.connect.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.dashboard.ChildParent

class CasePaperFamilyAdapter(
        private val familyMemberList: List<ChildParent>,
        private val onListItemClickListener: OnListItemClickListener<Int>,
    private val context: Context
) :
    RecyclerView.Adapter<CasePaperFamilyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CasePaperFamilyViewHolder =
        CasePaperFamilyViewHolder(
        LayoutInflater.from(context)
            .inflate(R.layout.item_case_paper_family, parent, false))

    override fun onBindViewHolder(holder: CasePaperFamilyViewHolder, position: Int) {
        // Both branches below set visibility, so a recycled row never keeps the previous member's
        // hidden or shown state.
        holder.textViewName.text = familyMemberList[position].name

        if (familyMemberList[position].name.isNullOrEmpty()) {
            holder.textViewName.visibility = View.GONE
        } else {
            holder.textViewName.text = familyMemberList[position].name
            holder.textViewName.visibility = View.VISIBLE
        }
        // The relation is wrapped in parentheses, e.g. "Father" becomes "(Father)", but the view
        // is set to GONE on every bind.
        holder.textViewRelation.text = "(${familyMemberList[position].relation})"
        holder.textViewRelation.visibility = View.GONE
        holder.textViewEmailId.text = familyMemberList[position].email
        holder.textViewMobNumber.text = familyMemberList[position].mobile

        // TextUtils.isEmpty is true for both null and "", so a missing email hides its line
        // instead of leaving a blank gap.
        if (TextUtils.isEmpty(familyMemberList[position].email)) {
            holder.textViewEmailId.visibility = View.GONE
        } else {
            holder.textViewEmailId.visibility = View.VISIBLE
        }

        // The same default user icon is shown while loading and if the load fails.
        Glide.with(context)
            .load(familyMemberList[position].profile_image)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.ic_user_default)
                    .error(R.drawable.ic_user_default)
            )
            .into(holder.imageViewProfilePic)

        // The position captured at bind time is what the listener receives.
        holder.itemView.setOnClickListener {
            onListItemClickListener.onListItemClick(position)
        }
    }

    override fun getItemCount(): Int = familyMemberList.size
}
