/*
 * Draws the swipe-to-delete visuals for RecyclerView rows that may only be swiped left. Subclasses
 * must still supply onSwiped. While a row is displaced, the strip it uncovers is filled red with a
 * delete icon; otherwise the strip is cleared.
 */
package app.prefs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class SwipeDeleteCallback(mContext: Context) : ItemTouchHelper.Callback() {

    private var context: Context = mContext
    private val backgroundDrawable = ColorDrawable()
    private val backgroundColor = Color.RED
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * The !! throws at construction if the platform delete drawable cannot be loaded; its
     * intrinsic size sets the icon bounds below.
     */
    private val deleteIcon: Drawable = ContextCompat.getDrawable(context, android.R.drawable.ic_delete)!!
    private val iconWidth = deleteIcon.intrinsicWidth
    private val iconHeight = deleteIcon.intrinsicHeight

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // No drag directions and only left swipes, so onMove is never needed.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false // We do not support moving items
    }

    /**
     * A row counts as swiped only after it moves past 70% of its width; a shorter swipe springs
     * back.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        return 0.7f
        // Customize the swipe threshold
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        val itemView = viewHolder.itemView
        val itemHeight = itemView.height

        // A left swipe gives a negative dX, so the red strip starts at right + dX; with dX = -200
        // it spans the last 200 px of the row.
        if (dX != 0f || isCurrentlyActive) {
            backgroundDrawable.color = backgroundColor
            backgroundDrawable.setBounds(
                itemView.right + dX.toInt(),
                itemView.top,
                itemView.right,
                itemView.bottom
            )
            backgroundDrawable.draw(canvas)

            // The icon is centred vertically and inset from the right edge by the same gap as
            // above and below it: a 100 px row with a 40 px icon leaves a 30 px margin.
            val iconTop = itemView.top + (itemHeight - iconHeight) / 2
            val iconMargin = (itemHeight - iconHeight) / 2
            val iconLeft = itemView.right - iconMargin - iconWidth
            val iconRight = itemView.right - iconMargin
            val iconBottom = iconTop + iconHeight
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
            deleteIcon.draw(canvas)
        } else {
            // When the row is back in place, the strip is painted with CLEAR mode so no red from
            // an earlier frame remains.
            canvas.drawRect(
                (itemView.right + dX).toInt().toFloat(),
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat(),
                clearPaint
            )
        }
        super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
