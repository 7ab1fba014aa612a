/*
 * Draws a centred row of short horizontal strokes, one per adapter item, in a strip reserved below
 * the items, dark grey for the first visible item and light grey for the rest.
 */
package com.soldarel.connect.util

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Draws one short line per item under a horizontal pager, the current item's line highlighted. */
class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {
    /**
     * Sizes come from the system display density, not from the RecyclerView's context; at density
     * 2 the strip is 32 px tall, each stroke 32 px long with 8 px gaps and 4 px thick.
     */
    private val density = Resources.getSystem().displayMetrics.density
    private val indicatorHeight = (16 * density).toInt()
    private val itemLength = 16 * density
    private val itemPadding = 4 * density
    private val paint = Paint().apply {
        strokeWidth = 2 * density
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        val itemCount = parent.adapter?.itemCount ?: return
        // At density 2, three items need 3·32 + 2·8 = 112 px; zero items give 0, and the loop then
        // draws nothing.
        val totalLength = itemLength * itemCount + itemPadding * (itemCount - 1).coerceAtLeast(0)
        val startX = (parent.width - totalLength) / 2f
        val y = parent.height - indicatorHeight / 2f
        // When no item is visible the lookup returns -1, so no stroke is highlighted.
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        for (i in 0 until itemCount) {
            paint.color = if (i == active) Color.DKGRAY else Color.LTGRAY
            val x = startX + i * (itemLength + itemPadding)
            canvas.drawLine(x, y, x + itemLength, y, paint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight
    }
}
