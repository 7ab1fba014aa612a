/*
 * Inflates each listed view-binding class against the app theme, then checks that its root and
 * every view field it holds are non-null. Each class's static inflate(LayoutInflater) is called by
 * reflection. An exception thrown inside is unwrapped and rethrown as an AssertionError named
 * after the class, so the failing layout is identified.
 */
package com.soldarel.connect.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.soldarel.connect.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Modifier

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private val bindings = listOf(
        ActivityAddPatientBinding::class, ActivityAddRecordsBinding::class, ActivityAddUpdateMilestoneBinding::class,
        ActivityAddressBinding::class, ActivityAppointmentPovBinding::class, ActivityAppointmentPreviewBinding::class,
        ActivityAppointmentTimeSlotBinding::class, ActivityBaseUrlBinding::class, ActivityClinicListBinding::class,
        ActivityClinicProfileBinding::class, ActivityCreateAccountBinding::class, ActivityImageFullScreenBinding::class,
        ActivityInvoicePrescriptionBinding::class, ActivityLoginBinding::class, ActivityMainBinding::class,
        ActivityMedicalHistoryBinding::class, ActivityMedicalHistoryDetailBinding::class, ActivityUpdateLabTestValueBinding::class,
        ActivityViewAnthropometryBinding::class, ActivityViewPrescriptionBinding::class, BookAppointmentHeaderBinding::class,
        DialogAddEditUploadWeightHeightBinding::class, DialogAlertNegativeBinding::class, DialogAlertNeturalBinding::class,
        DialogAlertNoInternetBinding::class, DoctorCardLayoutBinding::class, FragmentHomeBinding::class,
        ItemDashboardSeparateHandoutBinding::class, ItemDashboardUpcomingAppointmentBinding::class, ItemDoctorClinicBinding::class,
        ItemDoctorWithChildBinding::class, ItemEditAnthropometryBinding::class, LayoutNoInternetBinding::class,
        LayoutNoResultInternetBinding::class, ToolbarBinding::class
    )

    @Test
    fun everyBindingInflatesItsLayoutWithAllItsViews() {
        // Wrapping the application in AppTheme lets theme attributes used by the layouts resolve
        // during inflation.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        for (type in bindings) {
            val binding = try {
                // The receiver is null because inflate(LayoutInflater) is a static method on
                // generated bindings.
                type.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            } catch (e: java.lang.reflect.InvocationTargetException) {
                throw AssertionError(type.simpleName, e.targetException)
            }
            assertNotNull(type.simpleName, binding.root)
            // Class.fields returns only public fields; keeping the final, non-static ones leaves
            // the per-view references and drops static constants.
            type.java.fields.filter { Modifier.isFinal(it.modifiers) && !Modifier.isStatic(it.modifiers) }.forEach {
                assertNotNull("${type.simpleName}.${it.name}", it.get(binding))
            }
        }
    }
}
