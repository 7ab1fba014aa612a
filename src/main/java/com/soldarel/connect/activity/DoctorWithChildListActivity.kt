/*
 * Shows one doctor's header card above a list of children, and forwards the tapped child to the
 * next booking step. Launch it through getIntent: setUpDataWithView reads the doctor, the children
 * and the optional service-booking extras into the fields, then fills the header and the list.
 * Variant-specific visibility and text-size changes come first, then a table keyed on the doctor's
 * name picks the specialty and degree text. A row tap reaches onListItemClick as an index. That
 * method then goes one of two ways, depending on isFromServices.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.DoctorWithChildListAdapter
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.interfaces.OnListItemClickListener
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils

/**
 * The generic listener callback receives the tapped row's position from
 * DoctorWithChildListAdapter, boxed as Any?, and the Int overload does the actual work.
 */
class DoctorWithChildListActivity : BaseActivity(), OnListItemClickListener<Any?> {
    /**
     * This default is replaced in setUpDataWithView by the ARG_DOCTOR extra, or by an empty
     * ChildDoctor when that extra is absent. Because of this, the later doctor!! calls cannot hit
     * null.
     */
    private var doctor: ChildDoctor? = ChildDoctor()
    /**
     * Set from the ARG_CHILDREN extra, so it becomes null if the launching intent lacks that key.
     * The adapter setup unwraps it with !!, so callers must always supply the list.
     */
    private var childrenList: ArrayList<Children?>? = ArrayList()
    /**
     * This and the two fields below are read from the intent only when isFromServices is true.
     * Otherwise they keep "", "" and 0.
     */
    private var bookingType: String = ""
    private var serviceFee: String = ""
    private var clinicServiceId: Int = 0
    private var isFromServices: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doctor_with_child_list)

        // The views are populated before checkPermissions from BaseActivity runs.
        setUpDataWithView()
        checkPermissions()
    }

    private fun setUpDataWithView() {
        startFwdAnimation(this)
        doctor = intent?.getParcelableExtra<ChildDoctor>(ARG_DOCTOR) ?: ChildDoctor()
        childrenList =
            intent?.getParcelableArrayListExtra<Children>(ARG_CHILDREN)
        // getIntent always writes all four service extras, but they are only read back when this
        // flag is true.
        isFromServices = intent?.extras?.getBoolean("is_from_service") ?: false
        if (isFromServices) {
            bookingType = intent?.extras?.getString("booking_type") ?: ""
            serviceFee = intent?.extras?.getString("service_fee") ?: ""
            // Bundle.getInt returns 0 when the key is missing, matching the field's default.
            clinicServiceId = intent?.extras?.getInt("clinic_service_id") ?: 0
        }

        // This label may be hidden again below for one build variant.
        findViewById<TextView?>(R.id.textViewLabel)?.text = "Book an appointment with"

        val doctorImg = doctor!!.doctor_profile_img
        // The gender match ignores case, so "Male" and "MALE" both count as male.
        loadDoctorImageGenderWise(
            doctorImg,
            findViewById<ImageView>(R.id.imageViewDocPic),
            doctor!!.doctor_gender.equals("male", true)
        )
        findViewById<TextView>(R.id.textViewDoctorName).text =
            AppAndroidUtils.getDoctorNameWithDr(doctor!!.doctor_name, doctor!!.specialization)
        // Per-variant layout tweaks, keyed on the app variant name
        if (BuildConfig.FLAVOR == "sampleFlavorA") {
            // Build variants A and B enlarge the doctor name to 17sp; B also hides the type and
            // degree lines further down.
            findViewById<TextView>(R.id.textViewDoctorName).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                17f
            )
        }
        if (BuildConfig.FLAVOR == "sampleFlavorB") {
            findViewById<TextView>(R.id.textViewDoctorName).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                17f
            )
        }
        if (BuildConfig.FLAVOR == "sampleFlavorC") {
            // Variant C hides the label that was just set above.
            findViewById<TextView>(R.id.textViewLabel).visibility = View.GONE
        }

        // Hiding these views does not stop the name-based when below from writing text into them.
        // They only stay invisible.
        if (BuildConfig.FLAVOR == "sampleFlavorD") findViewById<TextView>(R.id.textViewDocType).visibility = View.GONE
        else if (BuildConfig.FLAVOR == "sampleFlavorE") {
            findViewById<TextView>(R.id.textViewDocType).visibility = View.GONE
        }
        if (BuildConfig.FLAVOR == "sampleFlavorB") {
            findViewById<TextView>(R.id.textViewDocType).visibility = View.GONE
            findViewById<TextView>(R.id.textViewDocDegree).visibility = View.GONE
        }
        if (BuildConfig.FLAVOR == "sampleFlavorF") {
            // Only variant F sets text on R.id.label. All other variants leave it as the layout
            // defines it.
            findViewById<TextView>(R.id.label).text = "Book An Appointment"
        }

        // The doctor name must match a branch exactly, including case. A matching branch replaces
        // the specialty and degree with fixed text. A branch that sets only textViewDocType, such
        // as "Arthritis Clinic", leaves textViewDocDegree with whatever the layout provides, not
        // the education list. The branches written with findViewById<TextView?> and ?. simply skip
        // a view the layout does not contain.
        when (doctor!!.doctor_name) {
            "Sample Doctor 04" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Obstetrician & Gynecologist"
                findViewById<TextView>(R.id.textViewDocDegree).text = "MBBS, DGO Mumbai"
            }

            "at Example Derma Centre" -> {
                // This branch sets the degree line to an empty string, which clears the view
                // rather than hiding it.
                findViewById<TextView?>(R.id.textViewDocType)?.text =
                    "Dermatologist | Cosmetologist | Sexologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = ""
            }

            "Sample Doctor 11" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Alternative Medicines"
                findViewById<TextView>(R.id.textViewDocDegree).text = ""
            }

            "Sample Doctor 07" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Paediatrician and Neonatologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text =
                    "MBBS, DNB, Fellowship in Neonatology"
            }

            "Sample Doctor 14" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Paediatrician"
                findViewById<TextView>(R.id.textViewDocDegree).text = "MBBS, MD, DNB Mumbai"
            }

            "Sample Doctor 09" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Paediatrician"
                findViewById<TextView>(R.id.textViewDocDegree).text = "MBBS DCH MD MRCPCH (London)"
            }

            "Sample Doctor 30" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Functional Medicine"
                findViewById<TextView>(R.id.textViewDocDegree).text = "MBBS"
            }

            "Arthritis Clinic" -> {
                // Only the type line is blanked here; the degree line is not touched.
                findViewById<TextView>(R.id.textViewDocType).text = ""
            }

            "Integrated Wellness" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Beauty and Wellness"
                findViewById<TextView>(R.id.textViewDocDegree).text = ""
            }

            "Dietitian" -> {
                // Like the clinic branches, only the type line is cleared.
                findViewById<TextView>(R.id.textViewDocType).text = ""
            }

            "Diabetes Clinic" -> {
                findViewById<TextView>(R.id.textViewDocType).text = ""
            }

            "Sample Doctor 03" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Pulmonologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, DNB, DTCD, MNAMS, FCCP"
            }

            "Sample Doctor 21" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "OBG Physiotherapist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "BPT, MPT (OBG), MIAP"
            }

            "Sample Doctor 02" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Consultant"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "BHMS, MSc (Psy)"
            }

            "Sample Doctor 36" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Senior Consultant"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "BHMS, MSc (Psy), MSc (C&P)"
            }

            "Sample Doctor 17" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Psychologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = ""
            }

            "Sample Doctor 28" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Psychologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = ""
            }

            "Sample Doctor 25" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Psychologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = ""
            }

            "Sample Doctor 24" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Psychiatrist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "D.N.B. (Psych.), D.P.M., MNAMS"
            }

            "Sample Doctor 19" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "General Physician"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, Diploma in Diabetes Mellitus"
            }

            "Sample Doctor 26" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Orthopaedic Surgeon"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, D’Ortho, DNB Ortho"
            }

            "Sample Doctor 23" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "General Physician"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, FRSH, CCEBDM, CCGDM, ACMDC"
            }

            "Sample Doctor 22" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Paediatrician"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, MRCPCH, DCH (UK)"
            }

            "Sample Doctor 20" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Internal Medicine"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, MD, FRCP Edin"
            }

            "Sample Doctor 18" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Consultant"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "BHMS, MSc (Psy)"
            }

            "Sample Doctor 12" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text =
                    "Diabetes, Obesity and Sports Medicine"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = ""
            }

            "Sample Doctor 13" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Wellness & Lifestyle Consultant"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text =
                    "B.D.S, B.C.S.T, Msc(Yoga), O.F.I Member"
            }

            "Sample Doctor 15" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Diabetologist"
                findViewById<TextView>(R.id.textViewDocDegree).text = "MBBS, DFM, PGDD, FID, FCMD"
            }

            "Sample Doctor 05" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Internal Medicine"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, FCCCM, MRCP, PGP"
            }

            "Sample Doctor 01" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Orthipaedic and Spine Surgeon"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, MS, DNB, MNAMS, FISS Korea"
            }

            "Sample Doctor 10" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Obestetrician & Gynecologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, DGO, DNB"
            }

            "Pathology" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Pathologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = ""
            }

            "Sample Doctor 08" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Internal Medicine"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text =
                    "MBBS, MD, MRCP, SCE (Endo. & Diab.)"
            }

            "Sample Doctor 06" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Obstetrician & Gynecologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, DGO"
            }

            "Sample Doctor 34" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Infertility Specialist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, DGO, FAGE"
            }

            "Sample Doctor 33" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Rheumatologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, DGO"
            }

            "Sample Doctor 29" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Paediatrician"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, DCH, MRCPCH, PGDPN"
            }

            "Sample Doctor 32" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Paediatrician"
                findViewById<TextView>(R.id.textViewDocDegree).text = "MBBS, DCH, FIAMS"
            }

            "Sample Doctor 31" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Cardiologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text =
                    " MBBS, M.D (Medicine) & D.M (Cardiology))"
            }

            "Sample Doctor 35" -> {
                findViewById<TextView>(R.id.textViewDocType).text = "Ophthalmologist"
                findViewById<TextView>(R.id.textViewDocDegree).text = "MBBS, DRCOphth (UK)"
            }

            "Sample Doctor 16" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "Orthopaedic Surgeon | Knee Specialist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = "MBBS, DNB"
            }

            "Sample Doctor 27" -> {
                findViewById<TextView?>(R.id.textViewDocType)?.text = "General Physician &  Sexologist"
                findViewById<TextView?>(R.id.textViewDocDegree)?.text = ""
            }

            else -> {
                // Any name not listed above falls through to here, and the server-provided fields
                // are shown. For example, education_ary ["MBBS", "MD"] is joined into one
                // comma-separated string by AppAndroidUtils.
                findViewById<TextView?>(R.id.textViewDocType)?.text = doctor!!.specialization
                findViewById<TextView?>(R.id.textViewDocDegree)?.text =
                    AppAndroidUtils.convertStringArrayListToCommaSeparatedString(doctor!!.education_ary)
            }
        }
        // Gives the photo view a white background behind the image loaded above.
        findViewById<ImageView>(R.id.imageViewDocPic).setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.white
            )
        )
        // The layout manager is attached before the adapter, so rows lay out as a vertical list.
        findViewById<RecyclerView>(R.id.recyclerViewChildrenList).layoutManager =
            LinearLayoutManager(this)
        // The adapter receives this activity as its click listener, so row taps come back through
        // onListItemClick.
        findViewById<RecyclerView>(R.id.recyclerViewChildrenList).adapter =
            DoctorWithChildListAdapter(childrenList!!, this)
        // Tapping the doctor header hides the keyboard and opens DoctorProfileActivity. An empty
        // Children is passed because no child has been chosen yet.
        findViewById<View>(R.id.doctorLayout)?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            startActivity(
                DoctorProfileActivity.getIntent(
                    this,
                    doctor!!,
                    Children()
                )
            )
        }
    }

    override fun onListItemClick(item: Any?) {
        // The item must be a non-null Number. Any other type, or null, makes this cast throw. A
        // Long or Double index is truncated to Int.
        onListItemClick((item as Number).toInt())
    }

    fun onCancelButtonClick(view: View) {
        // The cancel button behaves the same as the system back action.
        this.onBackPressed()
    }

    /**
     * The index must lie within childrenList, otherwise get throws. A null list or a null element
     * falls back to an empty Children. For example, with isFromServices false and index 1 pointing
     * at a null entry, getDoctorClinicList receives Children().
     */
    fun onListItemClick(index: Int) {
        // In the services flow, the booking type, fee and clinic service id captured at launch go
        // straight to DoctorClinicDetailsActivity. The other flow hands the doctor and child to
        // getDoctorClinicList from BaseActivity.
        if (isFromServices) {
            startActivity(
                DoctorClinicDetailsActivity.getIntent(
                    this,
                    doctor!!,
                    childrenList?.get(index) ?: Children(),
                    bookingType,
                    serviceFee,
                    clinicServiceId
                )
            )
        } else {
            getDoctorClinicList(doctor!!, childrenList?.get(index) ?: Children())
        }

        // The slide-up transition is requested after either branch, so it runs once per tap.
        overridePendingTransition(R.anim.slide_up_info, R.anim.slide_up)
    }

    /**
     * Only the doctor and children keys are constants here. The four service keys are repeated as
     * string literals in setUpDataWithView and below, so a rename must change both places.
     */
    companion object {
        const val ARG_DOCTOR = "ARG_DOCTOR"
        const val ARG_CHILDREN = "ARG_CHILDREN"

        /**
         * All service parameters default to empty or zero, and isFromServices defaults to false. A
         * caller that passes only the doctor and children therefore gets the clinic-list flow, and
         * the receiver ignores the booking values.
         */
        fun getIntent(
            activity: Activity?,
            childDoctor: ChildDoctor,
            childrenList: ArrayList<out Children?>,
            bookingType: String = "",
            serviceFee: String = "",
            clinicServiceId: Int = 0,
            isFromServices: Boolean = false
        ): Intent {
            val intent: Intent = Intent(activity, DoctorWithChildListActivity::class.java)
            intent.putExtra(ARG_DOCTOR, childDoctor)
            // The children list is stored as a parcelable array list under ARG_CHILDREN. It is
            // read back with getParcelableArrayListExtra, which must use the same key.
            intent.putParcelableArrayListExtra(ARG_CHILDREN, childrenList)
            intent.putExtra("booking_type", bookingType)
            intent.putExtra("service_fee", serviceFee)
            intent.putExtra("clinic_service_id", clinicServiceId)
            // This flag controls whether the three service extras written above are read back on
            // launch.
            intent.putExtra("is_from_service", isFromServices)
            return intent
        }
    }
}
