/*
 * Shows the pictures passed in the intent as full-screen pages the user swipes through, starting
 * at the passed index, with an "n / total" counter. The pager adapter builds a plain ImageView for
 * each page and lets Glide load its url into it. The page-change listener keeps the counter in
 * step while swiping, and a direct assignment after the jump sets it for the first page shown.
 */
package com.soldarel.connect.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.databinding.ActivityImageFullScreenBinding
import com.soldarel.connect.model.doctor.DoctorPictures

/** Pictures full screen, swiped through, opened on the one tapped, with "n / total". */
class ImageFullScreenActivity : BaseActivity() {

    companion object {
        private const val ARG_PICTURES = "ARG_PICTURES"
        private const val ARG_POSITION = "ARG_POSITION"

        fun getIntent(context: Context, pictures: ArrayList<DoctorPictures>?, position: Int): Intent =
            Intent(context, ImageFullScreenActivity::class.java)
                .putParcelableArrayListExtra(ARG_PICTURES, pictures)
                .putExtra(ARG_POSITION, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImageFullScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val pictures = intent.getParcelableArrayListExtra<DoctorPictures>(ARG_PICTURES).orEmpty()
        binding.textViewBack.setOnClickListener { onBackPressed() }
        binding.viewPagerImageList.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pictures.size

            // instantiateItem returns the page view itself as its key, so a view matches only its
            // own key.
            override fun isViewFromObject(view: View, item: Any): Boolean = view == item

            // Glide is bound to this activity, so loads stop with its lifecycle.
            override fun instantiateItem(container: ViewGroup, position: Int): Any = ImageView(container.context).also {
                Glide.with(this@ImageFullScreenActivity).load(pictures[position].url).into(it)
                container.addView(it)
            }

            // Removing the view undoes the addView in instantiateItem, so off-screen pages do not
            // pile up in the container.
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        binding.viewPagerImageList.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.textViewCount.text = "${position + 1} / ${pictures.size}"
            }
        })
        binding.viewPagerImageList.currentItem = intent.getIntExtra(ARG_POSITION, 0)
        // Set directly as well, because opening on the index already current, such as 0, selects
        // no new page and fires no callback. Opening index 2 of 5 pictures reads "3 / 5".
        binding.textViewCount.text = "${binding.viewPagerImageList.currentItem + 1} / ${pictures.size}"
    }
}
