package com.soldarel.connect.activity

import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soldarel.connect.R
import com.soldarel.connect.ServerTest
import com.soldarel.connect.model.clinic.ClinicsDepartment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DoctorsTest : ServerTest() {

    private fun dashboard(): MainActivity {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun departmentsAreSearchedAndOpenWithTheirDoctors() {
        val main = dashboard()
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_departments
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.recyclerViewDepartments).apply { layOut() }
        assertEquals(2, list.adapter!!.itemCount)

        main.findViewById<EditText>(R.id.editTextSearch).setText("paed")
        assertEquals(1, list.adapter!!.itemCount)
        list.layOut()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(DepartmentDetailsActivity::class.java.name, opened.component?.className)
        val department = opened.getParcelableExtra<ClinicsDepartment>("ARG_DEPARTMENT")!!
        assertEquals("Meera Iyer", department.doctors!!.single().doctor_name)
    }

    @Test
    fun searchNarrowsTheFamilysDoctorsByName() {
        val main = dashboard()
        main.findViewById<android.view.View>(R.id.cardViewSearchDoctor).performClick()
        val search = Robolectric.buildActivity(SearchDoctorActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = search.findViewById<RecyclerView>(R.id.recyclerViewAddDoctor)
        assertEquals(2, list.adapter!!.itemCount)
        search.findViewById<EditText>(R.id.editTextSearchDoctor).setText("rahul")
        assertEquals(1, list.adapter!!.itemCount)
    }
}
