/*
 * Shows a searchable list of ChildDoctor entries in a RecyclerView. mItemMainList holds the full
 * list, while doctorsList holds whatever is currently shown. Each filterItemList call rebuilds
 * doctorsList from the full list and redraws everything. Each row shows the name via
 * AppAndroidUtils, a type line, an address line and a gender-based default picture or remote
 * profile picture, and forwards taps with the bound item.
 */
package com.soldarel.connect.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.util.AppAndroidUtils

// For Adapter Filter Logic //
class SearchDoctorListAdapter(
    var doctorsList: ArrayList<ChildDoctor>,
    val onListItemClickListener: OnListItemClickListener<ChildDoctor>
) : RecyclerView.Adapter<SearchDoctorViewHolder>() {

    /**
     * Starts as the same list object passed in as doctorsList. filterList only reassigns
     * doctorsList, so this reference keeps the unfiltered entries and every search starts from
     * them.
     */
    private var mItemMainList: ArrayList<ChildDoctor> = doctorsList

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchDoctorViewHolder {
        return SearchDoctorViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_search_doctor, parent, false)
        )
    }

    /**
     * Uses notifyDataSetChanged because the new list can differ from the old one in size and
     * content at any position.
     */
    private fun filterList(filteredNamesList: ArrayList<ChildDoctor>) {
        doctorsList = filteredNamesList
        notifyDataSetChanged()
    }

    /**
     * Keeps entries whose doctor_name or specialization contains text, ignoring case; a null field
     * counts as no match. For example, "cardio" keeps an entry with specialization "Cardiology".
     * Empty text keeps every entry with at least one non-null field.
     */
    fun filterItemList(text: String) {
        val filteredNamesList = ArrayList<ChildDoctor>()

        for (item in mItemMainList) {
            if (item.doctor_name?.contains(text, ignoreCase = true) == true || item.specialization?.contains(text, ignoreCase = true) == true) {
                filteredNamesList.add(item)
            }
        }
        filterList(filteredNamesList)
    }


    override fun onBindViewHolder(holder: SearchDoctorViewHolder, position: Int) {
        val data = doctorsList[position]
        val doctorName: String? = data.doctor_name
        val doctorSpn: String? = data.specialization

        holder.textViewDoctorName.text = AppAndroidUtils.getDoctorNameWithDr(doctorName, doctorSpn)
        // Cleared before the name checks. Among the named branches only the first sets an address,
        // and the else branch fills it from education_ary.
        holder.textViewAddress.text = ""
        // Exact, case-sensitive doctor_name matches get a fixed type line instead of the
        // specialization. Any other spelling falls through to the else branch.
        if (data.doctor_name == "Sample Doctor One") {
            holder.textViewDocType.text = "Wellness & Lifestyle Consultant"
            holder.textViewAddress.text = "B.D.S, B.C.S.T, Msc(Yoga), O.F.I Member"
        } else if (data.doctor_name == "Sample Doctor Two") {
            holder.textViewDocType.text = "Infertility Specialist"
        } else if (data.doctor_name == "Sample Doctor Three") {
            holder.textViewDocType.text = "OBG Physiotherapist"
        } else if (data.doctor_name == "Pathology") {
            holder.textViewDocType.text = "Pathologist"
        } else if (data.doctor_name == "Sample Doctor Four") {
            holder.textViewDocType.text = "Orthopaedic Surgeon | Knee Specialist"
        } else if (data.doctor_name == "Example Skin Centre") {
            holder.textViewDocType.text = "Dermatologist | Cosmetologist | Sexologist"
        } else if (data.doctor_name == "Sample Doctor Five") {
            holder.textViewDocType.text = "Functional Medicine"
        } else if (data.doctor_name == "Sample Doctor Six") {
            holder.textViewDocType.text = "Diabetes, Obesity and Sports Medicine"
        } else if (data.doctor_name == "Sample Doctor Seven") {
            holder.textViewDocType.text = "Psychologist"
        } else if (data.doctor_name == "Sample Doctor Eight") {
            holder.textViewDocType.text = "Psychologist"
        } else if (data.doctor_name == "Sample Doctor Nine") {
            holder.textViewDocType.text = "Psychologist"
        } else if (data.doctor_name == "Sample Doctor Ten") {
            holder.textViewDocType.text = "Paediatrician and Neonatologist"
        } else if (data.doctor_name == "Sample Doctor Eleven") {
            holder.textViewDocType.text = "General Physician &  Sexologist"
        } else if (data.doctor_name == "Sample Doctor Twelve") {
            holder.textViewDocType.text = "Senior Consultant"
        } else if (data.doctor_name == "Sample Doctor Thirteen") {
            holder.textViewDocType.text = "Consultant"
        }else if (data.doctor_name == "Sample Doctor Fourteen") {
            holder.textViewDocType.text = "Consultant"
        } else if (data.doctor_name == "Sample Doctor Fifteen") {
            holder.textViewDocType.text = "Alternative Medicines"
        } else if (data.doctor_name == "Arthritis Clinic") {
            holder.textViewDocType.text = ""
        } else if (data.doctor_name == "Diabetes Clinic") {
            holder.textViewDocType.text = ""
        } else if (data.doctor_name == "Dietitian") {
            holder.textViewDocType.text = ""
        }
        else {
            holder.textViewDocType.text = data.specialization ?: ""
            holder.textViewAddress.text = AppAndroidUtils.convertStringArrayListToCommaSeparatedString(data.education_ary)
        }

        // In these two flavors the type line is hidden after being set.
        if (BuildConfig.FLAVOR == "sampleHospitalFlavor"){
            holder.textViewDocType.visibility = View.GONE
        }

        if (BuildConfig.FLAVOR == "sampleDentalFlavor"){
            holder.textViewDocType.visibility = View.GONE
        }

        // Any casing of "male" picks the male icon. Any other value, including null, picks the
        // female icon.
        val defIcon = if (data.doctor_gender.equals("male", true)) {
            R.drawable.icon_default_male_doctor
        } else {
            R.drawable.icon_default_female_doctor
        }
        // An empty or null image URL loads the default icon. Otherwise the icon serves as
        // placeholder while loading and as error image if loading fails.
        if (TextUtils.isEmpty(data.doctor_profile_img)) {
            Glide.with(holder.itemView.context)
                .load(defIcon)
                .into(holder.imageViewDocPic)
        } else {
            Glide.with(holder.itemView.context)
                .load(data.doctor_profile_img)
                .apply(
                    RequestOptions()
                        .placeholder(defIcon)
                        .error(defIcon)
                )
                .into(holder.imageViewDocPic)
        }
        holder.itemView.setOnClickListener {
            onListItemClickListener.onListItemClick(data)
        }
    }


    override fun getItemCount(): Int {
        return doctorsList.size
    }
}
