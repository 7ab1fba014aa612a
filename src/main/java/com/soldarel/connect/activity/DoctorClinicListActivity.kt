/*
 * Shows one doctor's card and the clinics that doctor works at, then opens the chosen clinic's
 * booking screen or the doctor's profile. The doctor, the child and the clinic list come in as
 * intent extras, which getIntent writes under the same keys that setUpDataWithView reads. onCreate
 * sets the layout, then fills the views: the doctor card first, then the clinic list adapter. The
 * build flavor decides which info texts appear and how the name is sized, and an exact doctor-name
 * match can replace the server's specialization and degree with fixed text.
 */
package com.soldarel.connect.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.adapters.DoctorClinicListAdapter
import com.soldarel.connect.adapters.OnItemClickListener
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.model.appointment.GetClinicListResponse
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.SharedPreferenceManager
import kotlinx.android.synthetic.main.activity_clinic_list.*

class DoctorClinicListActivity : BaseActivity(), OnItemClickListener {

    // Starts as an empty object so it is never null, and is replaced from the intent in
    // setUpDataWithView; the card, the clinic click and the profile click all read it.
    private var doctor: ChildDoctor = ChildDoctor()
    private var children: Children = Children()

    // Nullable because getParcelableArrayListExtra returns null when the extra is missing;
    // updateClinicList falls back to an empty list, but onListItemClick passes this value on
    // unchanged.
    private var clinicList: ArrayList<GetClinicListResponse>? = ArrayList()

    // Asks for all five permissions in one request when the screen is built; any exception thrown
    // by the request is caught here, so the rest of setUp still runs.
    private fun checkUserPermission() {
        try {
            // Android returns this code with the user's answers so the result can be matched to
            // this request.
            val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
            var permissions = arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            // The call returns at once and the dialogs show over this screen, so the screen setup
            // that follows does not wait for the user's answers.
            ActivityCompat.requestPermissions(
                this, permissions, REQUEST_ID_MULTIPLE_PERMISSIONS
            )
        } catch (e: Exception) {
            e.toString()
        }
    }

    // setContentView must run before the two setup calls, because they reach the views through
    // synthetic properties that resolve against the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clinic_list)
        setUpDataWithView()
        setUpViewListener()
    }

    // Reads the extras, stores the selected child, fires the permission request, applies
    // flavor-specific visibility and then fills the doctor card and the clinic list, in that
    // order.
    fun setUpDataWithView() {
        startFwdAnimation(this)
        // A missing extra gives an empty doctor or child, so the card still renders with blank
        // values instead of failing.
        doctor = intent?.getParcelableExtra(ARG_DOCTOR) ?: ChildDoctor()
        children = intent?.getParcelableExtra(ARG_CHILD) ?: Children()
        // The key must match the one written in getIntent; this read has no fallback, so
        // clinicList may become null here.
        clinicList = intent.getParcelableArrayListExtra<GetClinicListResponse>("MODEL_LIST")
        // Saves the child's name and id for later screens, writing empty strings when either is
        // null.
        SharedPreferenceManager.setSelectedChildName(children.name ?: "", children.id ?: "")

        checkUserPermission();
        // Clinic info texts are shown only for specific app domains
        if(BuildConfig.FLAVOR == "twacha"){
            // For the flavor matched above, both clinic info texts are shown; every other flavor
            // hides both.
            tvClinicInfo.visibility = View.VISIBLE;
        }else{
            tvClinicInfo.visibility = View.GONE;
        }

        if( BuildConfig.FLAVOR == "twacha"){
            tvClinicInfoHeadlines.visibility = View.VISIBLE;
        }else{
            tvClinicInfoHeadlines.visibility = View.GONE;
        }

        if( BuildConfig.FLAVOR == "arogyamTherapy"){
            textViewClinicNote.visibility = View.VISIBLE;
        }else{
            textViewClinicNote.visibility = View.GONE;
        }

        if( BuildConfig.FLAVOR == "riverSideBoneCare"){
            textViewClinicNote.visibility = View.VISIBLE;
        }else if( BuildConfig.FLAVOR != "arogyamTherapy"){
            textViewClinicNote.visibility = View.GONE;
        }

        // Both calls read the doctor and clinicList fields, so they have to run after the intent
        // extras above are loaded.
        updateDoctorCard()
        updateClinicList()
    }

    // Fills the name, type, degree and photo of the doctor card from the doctor field, with flavor
    // tweaks and per-name overrides.
    private fun updateDoctorCard() {

        // The name is built by the utility from both the name and the specialization.
        textViewDoctorName.text =
            AppAndroidUtils.getDoctorNameWithDr(doctor.doctor_name, doctor.specialization)

        // Two flavors set the name to 17sp through this block and the next one; every other flavor
        // keeps the size from the layout.
        if( BuildConfig.FLAVOR == "brightCareCentre"){
            textViewDoctorName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        }

        if( BuildConfig.FLAVOR == "dentalHubb"){
            textViewDoctorName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        }

        // In these two flavors a label or the doctor type view is hidden; the type text is still
        // set below even when it is hidden.
        if( BuildConfig.FLAVOR == "healthAvenue"){
            textViewLabel.visibility = View.GONE;
        }

        if( BuildConfig.FLAVOR == "diyaaHospitalChikodi"){
            textViewDocType.visibility = View.GONE;
        }

        //Clinic Specialization and Degree Update
        when(doctor.doctor_name){
            "Example Doctor 22" -> {
                // Branches match the whole doctor_name exactly and case-sensitively. A match sets
                // fixed type and degree text in place of the server's specialization and
                // education. Branches that set only the type, as a few further down do, leave the
                // degree view with whatever text the layout gives it.
                textViewDocType?.setText("Paediatrician")
                textViewDocDegree?.setText("MBBS, MRCPCH, DCH (UK)")
            }
            "Example Doctor 18" -> {
                textViewDocType?.setText("Consultant")
                textViewDocDegree?.setText("BHMS, MSc (Psy)")
            }
            "Example Doctor 08" -> {
                textViewDocType?.setText("Internal Medicine")
                textViewDocDegree?.setText("MBBS, MD, MRCP, SCE (Endo. & Diab.)")
            }
            "Example Doctor 31" -> {
                textViewDocType?.setText("Cardiologist")
                textViewDocDegree?.setText(" MBBS, M.D (Medicine) & D.M (Cardiology))")
            }
            "at Twacha Clinic" -> {
                textViewDocType?.setText("Dermatologist | Cosmetologist | Sexologist")
                textViewDocDegree?.setText("")
            }
            "Arthritis Clinic" -> {
                textViewDocType.setText("")
            }
            "Example Doctor 36" -> {
                textViewDocType?.setText("Senior Consultant")
                textViewDocDegree?.setText("BHMS, MSc (Psy), MSc (C&P)")
            }
            "Example Doctor 14" -> {
                textViewDocType.setText("Paediatrician")
                textViewDocDegree.setText("MBBS, MD, DNB Mumbai")
            }
            "Example Doctor 16" -> {
                textViewDocType?.setText("Orthopaedic Surgeon | Knee Specialist")
                textViewDocDegree?.setText("MBBS, DNB")
            }
            "Dietitian" -> {
                textViewDocType.setText("")
            }
            "Example Doctor 06" -> {
                textViewDocType?.setText("Obstetrician & Gynecologist")
                textViewDocDegree?.setText("MBBS, DGO")
            }
            "Diabetes Clinic" -> {
                textViewDocType.setText("")
            }
            "Example Doctor 04" -> {
                textViewDocType.setText("Obstetrician & Gynecologist")
                textViewDocDegree.setText("MBBS, DGO Mumbai")
            }
            "Example Doctor 17" -> {
                textViewDocType?.setText("Psychologist")
                textViewDocDegree?.setText("")
            }
            "Example Doctor 26" -> {
                textViewDocType?.setText("Orthopaedic Surgeon")
                textViewDocDegree?.setText("MBBS, D’Ortho, DNB Ortho")
            }
            "Example Doctor 28" -> {
                textViewDocType?.setText("Psychologist")
                textViewDocDegree?.setText("")
            }
            "Example Doctor 20" -> {
                textViewDocType?.setText("Internal Medicine")
                textViewDocDegree?.setText("MBBS, MD, FRCP Edin")
            }
            "Example Doctor 19" -> {
                textViewDocType?.setText("General Physician")
                textViewDocDegree?.setText("MBBS, Diploma in Diabetes Mellitus")
            }
            "Example Doctor 30" -> {
                textViewDocType.setText("Functional Medicine")
                textViewDocDegree.setText("MBBS")
            }
            "Example Doctor 15" -> {
                textViewDocType.setText("Diabetologist")
                textViewDocDegree.setText("MBBS, DFM, PGDD, FID, FCMD")
            }
            "Example Doctor 24" -> {
                textViewDocType.setText("Psychiatrist")
                textViewDocDegree.setText("D.N.B. (Psych.), D.P.M., MNAMS")
            }
            "Example Doctor 10" -> {
                textViewDocType?.setText("Obestetrician & Gynecologist")
                textViewDocDegree?.setText("MBBS, DGO, DNB")
            }
            "Example Doctor 33" -> {
                textViewDocType?.setText("Rheumatologist")
                textViewDocDegree?.setText("MBBS, DGO")
            }
            "Example Doctor 29" -> {
                textViewDocType?.setText("Paediatrician")
                textViewDocDegree?.setText("MBBS, DCH, MRCPCH, PGDPN")
            }
            "Pathology" -> {
                textViewDocType?.setText("Pathologist")
                textViewDocDegree?.setText("")
            }
            "Example Doctor 23" -> {
                textViewDocType?.setText("General Physician")
                textViewDocDegree?.setText("MBBS, FRSH, CCEBDM, CCGDM, ACMDC")
            }
            "Example Doctor 09" -> {
                textViewDocType.setText("Paediatrician")
                textViewDocDegree.setText("MBBS DCH MD MRCPCH (London)")
            }
            "Example Doctor 01" -> {
                textViewDocType?.setText("Orthipaedic and Spine Surgeon")
                textViewDocDegree?.setText("MBBS, MS, DNB, MNAMS, FISS Korea")
            }
            "Example Doctor 07" -> {
                textViewDocType?.setText("Paediatrician and Neonatologist")
                textViewDocDegree?.setText("MBBS, DNB, Fellowship in Neonatology")
            }
            "Example Doctor 35" -> {
                textViewDocType.setText("Ophthalmologist")
                textViewDocDegree.setText("MBBS, DRCOphth (UK)")
            }
            "Example Doctor 03" -> {
                textViewDocType?.setText("Pulmonologist")
                textViewDocDegree?.setText("MBBS, DNB, DTCD, MNAMS, FCCP")
            }
            "Example Doctor 25" -> {
                textViewDocType?.setText("Psychologist")
                textViewDocDegree?.setText("")
            }
            "Example Doctor 02" -> {
                textViewDocType?.setText("Consultant")
                textViewDocDegree?.setText("BHMS, MSc (Psy)")
            }
            "Example Doctor 32" -> {
                textViewDocType.setText("Paediatrician")
                textViewDocDegree.setText("MBBS, DCH, FIAMS")
            }
            "Example Doctor 13" -> {
                textViewDocType?.setText("Wellness & Lifestyle Consultant")
                textViewDocDegree?.setText("B.D.S, B.C.S.T, Msc(Yoga), O.F.I Member")
            }
            "Example Doctor 21" -> {
                textViewDocType?.setText("OBG Physiotherapist")
                textViewDocDegree?.setText("BPT, MPT (OBG), MIAP")
            }
            "Example Doctor 27" -> {
                textViewDocType?.setText("General Physician &  Sexologist")
                textViewDocDegree?.setText("")
            }
            "Example Doctor 05" -> {
                textViewDocType?.setText("Internal Medicine")
                textViewDocDegree?.setText("MBBS, FCCCM, MRCP, PGP")
            }
            "Example Doctor 12" -> {
                textViewDocType?.setText("Diabetes, Obesity and Sports Medicine")
                textViewDocDegree?.setText("")
            }
            "Example Doctor 34" -> {
                textViewDocType?.setText("Infertility Specialist")
                textViewDocDegree?.setText("MBBS, DGO, FAGE")
            }
            "Example Doctor 11" -> {
                textViewDocType.setText("Alternative Medicines")
                textViewDocDegree.setText("")
            }
            else -> {
                // The fallback for unmatched names: the specialization goes in as-is, and the
                // education array is joined into one comma-separated string.
                textViewDocType.setText(doctor.specialization)
                textViewDocDegree.setText(AppAndroidUtils.convertStringArrayListToCommaSeparatedString(doctor.education_ary))
            }
        }

        // The gender check ignores case, so "Male" or "MALE" counts as male; any other value is
        // passed as false to choose the gender-based image.
        loadDoctorImageGenderWise(doctor.doctor_profile_img, imageViewDocPic, doctor.doctor_gender.equals("male", ignoreCase = true));
        // A white background is set behind the photo so that transparent parts of the loaded image
        // do not show the card color.
        imageViewDocPic.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.white
            )
        )

    }

    // The activity itself is the adapter's click listener, so row taps come back to
    // onListItemClick.
    private fun updateClinicList() {
        val adapter = DoctorClinicListAdapter(clinicList ?: ArrayList(), this)
        recyclerViewClinicList?.adapter = adapter
    }

    // Only the row position and the whole clinic list are forwarded; the next screen uses the
    // position to find the tapped clinic, and the item argument is not used.
    override fun onListItemClick(item: GetClinicListResponse, position: Int) {
        startActivity(DoctorWithClinicListActivity.getIntent(this, doctor, children, position,clinicList))
    }

    private fun setUpViewListener() {
        buttonBack?.setOnClickListener {
            onBackPressed()
        }
        // Opens the doctor's profile with a new empty Children rather than the child that was
        // loaded, after hiding any open keyboard.
        doctorLayout?.setOnClickListener {
            AppAndroidUtils.hideKeyboard(this)
            startActivity(DoctorProfileActivity.getIntent(this, doctor, Children()))
        }
    }

    companion object{
        /**
         * These keys are shared by getIntent and setUpDataWithView; changing one side without the
         * other makes the reads fall back to empty objects.
         */
        const val ARG_DOCTOR    = "ARG_DOCTOR"
        const val ARG_CHILD    = "ARG_CHILD"

        /**
         * Builds the only intent shape that this screen reads: the doctor, the child and the
         * clinic list under the keys above.
         */
        fun getIntent(
            activity: Activity,
            doctor: ChildDoctor,
            children: Children,
            clinicList: ArrayList<GetClinicListResponse>
        ): Intent{
            val intent = Intent(activity, DoctorClinicListActivity::class.java)
            intent.putExtra(ARG_DOCTOR, doctor)
            intent.putExtra(ARG_CHILD, children)
            intent.putExtra("MODEL_LIST", clinicList)
            // If this screen is already in the task, the activities above it are cleared rather
            // than another copy being stacked on top.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }

    }

}
