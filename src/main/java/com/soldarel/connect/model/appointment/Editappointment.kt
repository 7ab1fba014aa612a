/*
 * Carries the new start time, end time and schedule of an edited appointment.
 */
package com.soldarel.connect.model.appointment

data class Editappointment(val start_time: String?, val end_time: String?, val schedule: String?)
