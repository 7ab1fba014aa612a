/*
 * Checks that choosing a clinic location stores its app id and opens the dashboard.
 */
package com.soldarel.connect.activity

import com.soldarel.connect.ServerTest
import com.soldarel.connect.model.clinic.MultiClinicLocation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ClinicLocationsTest : ServerTest() {

    @Test
    fun pickingALocationOpensTheDashboardForIt() {
        signIn()
        val locations = Robolectric.buildActivity(MultiClinicLocationActivity::class.java).setup().get()
        locations.onListItemClick(MultiClinicLocation("Area 1, City A", "Facility A", "com.soldarel.connect.clientone"))
        assertEquals(MainActivity::class.java.name, shadowOf(locations).nextStartedActivity.component?.className)
        // Read straight from the preferences file under the key SharedPreferenceManager uses,
        // since it offers no getter for this value.
        assertEquals("com.soldarel.connect.clientone",
            app.getSharedPreferences("connect_prefs", 0).getString("selected_clinic_app_id", null))
    }
}
