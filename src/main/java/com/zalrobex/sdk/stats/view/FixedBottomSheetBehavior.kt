/*
 * A bottom sheet behavior that ignores user touches and nested scrolling, so the sheet cannot be
 * dragged or flung. Every touch and nested-scroll hook either returns false or does nothing. from
 * finds the behavior attached to a view.
 */
package com.zalrobex.sdk.stats.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class FixedBottomSheetBehavior<V: View>: BottomSheetBehavior<V> {

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    companion object {

        @Suppress("unchecked_cast")
        fun <V : View> from(view: V): BottomSheetBehavior<V?> {
            val params = view.layoutParams
            if (params !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            } else {
                val behavior = params.behavior as? BottomSheetBehavior<V?> ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
                return behavior
            }
        }
    }



    /**
     * Returning false from both touch hooks means this behavior never claims a gesture, so drags
     * reach the sheet's own children.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return false
    }


    /**
     * Returning false here opts out of the nested scroll, so the pre-scroll and stop hooks below
     * get nothing to act on.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return false
    }

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: V, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        //Nothing here because we want a sheet that doesn't react at scrolling
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        //Nothing here because we want a sheet that doesn't react at scrolling
    }
}
