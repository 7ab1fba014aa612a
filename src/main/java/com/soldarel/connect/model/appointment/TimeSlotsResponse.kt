package com.soldarel.connect.model.appointment

/** The free slots of a day's session, and the next day that still has one. */
data class TimeSlotsResponse(val slots: List<Slot>? = null, val next_available_date: String? = null)
