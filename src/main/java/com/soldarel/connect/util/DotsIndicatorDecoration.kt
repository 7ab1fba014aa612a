/*
 * Draws a centred row of filled circles, one per adapter item, in a strip kept free below the
 * items, colouring the circle of the first visible item as current.
 */
package com.soldarel.connect.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** One dot per item under a horizontal pager, the current item's dot in the active colour. */
class DotsIndicatorDecoration(
    private val dotRadius: Int,
    private val dotSpacing: Int,
    private val indicatorHeight: Int,
    private val inactiveColor: Int,
    private val activeColor: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: return
        // Row width is every diameter plus the gaps between dots: 3 dots of radius 4 with spacing
        // 8 give 24 + 16 = 40; with no items the gap term is clamped to 0.
        val width = count * dotRadius * 2 + (count - 1).coerceAtLeast(0) * dotSpacing
        // This puts x at the first dot's centre: in a 100-px parent the 40-px row starts at 30, so
        // x = 34, and the next dots sit at 50 and 66.
        var x = (parent.width - width) / 2f + dotRadius
        val y = parent.height - indicatorHeight / 2f
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        for (i in 0 until count) {
            paint.color = if (i == active) activeColor else inactiveColor
            canvas.drawCircle(x, y, dotRadius.toFloat(), paint)
            x += dotRadius * 2 + dotSpacing
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = indicatorHeight
    }
}
