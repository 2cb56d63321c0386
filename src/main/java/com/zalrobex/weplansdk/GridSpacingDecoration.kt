/*
 * Item decoration that puts spacing above and to the left of every grid item, and to the right
 * only of the item closing each row.
 */
package com.zalrobex.weplansdk

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spanCount: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = spacing
        outRect.left = spacing
        // With spanCount 3, positions 2, 5 and 8 satisfy (position + 1) % 3 == 0 and get right
        // spacing, which assumes rows fill in adapter order.
        if ((position + 1) % spanCount == 0) outRect.right = spacing
    }
}
