/*
 * Supplies ViewPager pages from a list of PreLogin entries, inflating one row_pre_login view per
 * page with an optional title, a background drawable and a description. Each page view is itself
 * the key object returned by instantiateItem. That is why isViewFromObject compares by identity
 * and destroyItem casts the key back to a View before removing it.
 */
package com.soldarel.connect.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.soldarel.connect.R
import com.soldarel.connect.model.other.PreLogin

class PreLoginPagerAdapter(private val list: MutableList<PreLogin>) : PagerAdapter() {
    
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view === any
    }
    
    override fun getCount(): Int {
        return list.size
    }
    
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = inflater.inflate(R.layout.row_pre_login, container, false)
        
        val data = list[position]
        val relativeLayout: RelativeLayout = view.findViewById(R.id.relativeLayout)
        val imageView: ImageView = view.findViewById(R.id.imageViewImage)
        val textViewDescription: TextView = view.findViewById(R.id.textViewDescription)
        val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
        
        // A null or empty title hides the title view. The other branch sets VISIBLE explicitly
        // rather than relying on the layout default.
        if (data.title.isNullOrEmpty()) {
            textViewTitle.visibility = View.GONE
        } else {
            textViewTitle.text = data.title
            textViewTitle.visibility = View.VISIBLE
        }
        
        imageView.background = data.drawable
        
        textViewDescription.text = data.description
        
        // PagerAdapter expects instantiateItem to attach the page to the container itself; the
        // pager does not add the returned object.
        container.addView(view)
        
        return view
    }
    
    override fun destroyItem(parent: ViewGroup, position: Int, any: Any) {
        parent.removeView(any as View)
    }
    
    /**
     * `notifyDataSetChanged()` to update the adapter and show the changes.
     *
     * The method returns `POSITION_NONE` just to force a view reload.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
