package com.soldarel.connect.model.doctor

/**
 * Wraps an optional list of testimonials under result.
 */
data class DoctorTestimonialsResponse(val result: ArrayList<DoctorTestimonials>? = null)
