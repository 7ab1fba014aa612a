/*
 * Callback that receives a tapped clinic and its list position.
 */
package com.soldarel.connect.adapters

import com.soldarel.connect.model.appointment.GetClinicListResponse

interface OnItemClickListener {
    fun onListItemClick(item: GetClinicListResponse, position: Int)
}
