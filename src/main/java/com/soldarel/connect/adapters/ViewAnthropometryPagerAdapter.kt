/*
 * Builds one AnthropometryListFragment per ShowAnthropometry in the list, titled by its title;
 * with the resume-only-current behaviour, only the visible tab's fragment reaches the resumed
 * state.
 */
package com.soldarel.connect.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.soldarel.connect.fragments.AnthropometryListFragment
import com.soldarel.connect.model.graph.ShowAnthropometry

/** One tab per measure (weight, height, …), listing its records. */
class ViewAnthropometryPagerAdapter(fm: FragmentManager, private val list: ArrayList<ShowAnthropometry>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = list.size

    /**
     * A fresh fragment on each call; the state adapter may destroy off-screen pages and ask for
     * them again.
     */
    override fun getItem(position: Int): Fragment = AnthropometryListFragment.newInstance(list[position])

    override fun getPageTitle(position: Int): CharSequence = list[position].title
}
