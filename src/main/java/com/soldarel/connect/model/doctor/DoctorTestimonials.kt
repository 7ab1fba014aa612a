package com.soldarel.connect.model.doctor

/**
 * One testimonial's author name and message, both nullable.
 */
data class DoctorTestimonials(val name: String? = null, val message: String? = null)
