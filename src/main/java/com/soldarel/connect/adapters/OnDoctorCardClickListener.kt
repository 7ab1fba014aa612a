/*
 * Callback that receives the ChildDoctor of a tapped doctor card.
 */
package com.soldarel.connect.adapters

import com.soldarel.connect.model.dashboard.ChildDoctor

interface OnDoctorCardClickListener {
    fun onItemClickListener(childDoctor: ChildDoctor)
}
