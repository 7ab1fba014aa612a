// Stand-in for the sliding-root-nav library (not served by the registry): a menu layout laid over
// the activity's content, shown and hidden by the toolbar's menu button. No slide animation.
package com.yarolegovich.slidingrootnav

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar

interface SlidingRootNav {
    val isMenuClosed: Boolean
    fun openMenu()
    fun closeMenu()
}

class SlidingRootNavBuilder(private val activity: Activity) {
    private var toolbar: Toolbar? = null
    private var menuOpened = false
    private var contentClickableWhenMenuOpened = true
    private var savedState: Bundle? = null
    private var menuLayoutRes = 0

    fun withToolbarMenuToggle(toolbar: Toolbar?) = apply { this.toolbar = toolbar }
    fun withMenuOpened(opened: Boolean) = apply { menuOpened = opened }
    fun withContentClickableWhenMenuOpened(clickable: Boolean) = apply { contentClickableWhenMenuOpened = clickable }
    fun withSavedState(state: Bundle?) = apply { savedState = state }
    fun withMenuLayout(layoutRes: Int) = apply { menuLayoutRes = layoutRes }

    /**
     * Unlike the library, which slides the content aside to show the menu behind it, this lays the
     * menu over the content at full size and only toggles its visibility, with a system drawable
     * as the toolbar icon.
     */
    fun inject(): SlidingRootNav {
        val root = activity.findViewById<FrameLayout>(android.R.id.content)
        val menu = LayoutInflater.from(activity).inflate(menuLayoutRes, root, false)
        menu.isClickable = !contentClickableWhenMenuOpened
        root.addView(menu, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val nav = MenuOverlay(menu)
        if (savedState?.getBoolean(KEY_OPENED) ?: menuOpened) nav.openMenu() else nav.closeMenu()
        toolbar?.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size)
        toolbar?.setNavigationOnClickListener { if (nav.isMenuClosed) nav.openMenu() else nav.closeMenu() }
        return nav
    }

    private class MenuOverlay(private val menu: View) : SlidingRootNav {
        override val isMenuClosed: Boolean get() = menu.visibility != View.VISIBLE
        override fun openMenu() { menu.visibility = View.VISIBLE }
        override fun closeMenu() { menu.visibility = View.GONE }
    }

    private companion object {
        const val KEY_OPENED = "sliding_root_nav_opened"
    }
}
