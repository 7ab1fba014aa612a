/*
 * Lists the handouts already held in BaseFragment's shared lists and opens one through
 * CustomViewActivity when tapped; no request is made here.
 */
package com.soldarel.connect.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldarel.connect.R
import com.soldarel.connect.adapters.HomeHandoutAdapter
import com.soldarel.connect.adapters.OnHandoutClickListener
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.base.BaseFragment
import com.soldarel.connect.model.handouts.HandoutData

/** Every handout the home screen loaded ("handouts") or every trending one ("trending_handouts"). */
class DiscoverActivity : BaseActivity(), OnHandoutClickListener {

    companion object {
        private const val ARG_TYPE = "ARG_TYPE"

        fun getIntent(activity: Activity, type: String): Intent =
            Intent(activity, DiscoverActivity::class.java).putExtra(ARG_TYPE, type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycler_list)
        // Any type other than "trending_handouts" shows the general list.
        val trending = intent.getStringExtra(ARG_TYPE) == "trending_handouts"
        setUpActivityToolBar(getString(if (trending) R.string.trending_handouts else R.string.stay_informed))
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@DiscoverActivity)
            // The list is copied, so later changes to BaseFragment's list don't reach this
            // adapter.
            adapter = HomeHandoutAdapter(ArrayList(if (trending) BaseFragment.trendingHandoutList else BaseFragment.handoutList),
                this@DiscoverActivity)
        }
    }

    override fun onHandoutClick(item: HandoutData) {
        // The file link is preferred, with the shareable link used when it is null or empty; the
        // handout type goes along so a "pdf" opens in a PDF viewer.
        startActivity(CustomViewActivity.getIntent(this, item.file.takeUnless { it.isNullOrEmpty() } ?: item.shareable_link,
            item.name.toString(), item.handout_type.toString()))
    }
}
