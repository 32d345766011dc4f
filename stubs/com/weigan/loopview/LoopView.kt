// Stand-in for com.weigan.loopview.LoopView: a looping wheel picker drawn with a Paint and moved by drags.
package com.weigan.loopview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs
import kotlin.math.roundToInt

class LoopView : View {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val items = ArrayList<String?>()
    private var selected = 0
    private var initIndex = 0

    private val textSizePx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics
    )
    private val itemHeight = textSizePx * 2f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = textSizePx
    }

    // Touch state: how far the current drag has moved past the last whole item, and the last
    // pointer position and time for the release speed.
    private var dragOffset = 0f
    private var lastY = 0f
    private var lastTime = 0L
    private var velocity = 0f
    private val minFling = ViewConfiguration.get(context).scaledMinimumFlingVelocity.toFloat()

    /** The index shown first; setting it also moves the selection there. */
    var initPosition: Int
        get() = initIndex
        @JvmName("assignInitPosition")
        set(value) {
            setInitPosition(value)
        }

    /** The index of the item in the centre. */
    @get:JvmName("selectedIndex")
    val selectedItem: Int
        get() = selected

    fun getSelectedItem(): Int = selected

    fun setItems(items: List<String?>) {
        this.items.clear()
        this.items.addAll(items)
        selected = clampIndex(initIndex)
        dragOffset = 0f
        requestLayout()
        invalidate()
    }

    fun setInitPosition(position: Int) {
        initIndex = if (position < 0) 0 else position
        selected = clampIndex(initIndex)
        dragOffset = 0f
        invalidate()
    }

    private fun clampIndex(index: Int): Int =
        if (items.isEmpty()) 0 else index.coerceIn(0, items.size - 1)

    /** Index [steps] items away from the selection, wrapping round the ends. */
    private fun wrapped(steps: Int): Int {
        val size = items.size
        return ((selected + steps) % size + size) % size
    }

    private fun moveBy(steps: Int) {
        if (items.isEmpty() || steps == 0) return
        selected = wrapped(steps)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widest = 0f
        for (item in items) widest = maxOf(widest, paint.measureText(item ?: ""))
        val desiredWidth = (widest + textSizePx * 2).roundToInt() + paddingLeft + paddingRight
        val desiredHeight = (itemHeight * VISIBLE_ITEMS).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(maxOf(desiredWidth, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(maxOf(desiredHeight, suggestedMinimumHeight), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (items.isEmpty()) return
        val centerX = width / 2f
        val centerY = height / 2f
        // Draws the selection and its neighbours, shifted by the part of a drag not yet turned
        // into a whole step.
        val half = VISIBLE_ITEMS / 2 + 1
        for (k in -half..half) {
            val y = centerY + k * itemHeight + dragOffset
            val isCentre = abs(y - centerY) < itemHeight / 2
            paint.color = if (isCentre) CENTER_COLOR else OUTER_COLOR
            paint.textSize = if (isCentre) textSizePx else textSizePx * 0.85f
            val baseline = y - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(items[wrapped(k)] ?: "", centerX, baseline, paint)
        }
        // Lines above and below the centre item.
        paint.color = DIVIDER_COLOR
        canvas.drawLine(0f, centerY - itemHeight / 2, width.toFloat(), centerY - itemHeight / 2, paint)
        canvas.drawLine(0f, centerY + itemHeight / 2, width.toFloat(), centerY + itemHeight / 2, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (items.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                lastY = event.y
                lastTime = event.eventTime
                velocity = 0f
                dragOffset = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = event.y - lastY
                val dt = event.eventTime - lastTime
                if (dt > 0) velocity = dy / dt
                lastY = event.y
                lastTime = event.eventTime
                dragOffset += dy
                // Dragging up brings later items to the centre, dragging down earlier ones.
                val steps = (dragOffset / itemHeight).toInt()
                if (steps != 0) {
                    moveBy(-steps)
                    dragOffset -= steps * itemHeight
                }
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                var steps = (dragOffset / itemHeight).roundToInt()
                // A quick release carries on for extra items: px/ms times a fixed span.
                if (event.actionMasked == MotionEvent.ACTION_UP && abs(velocity) * 1000 >= minFling) {
                    steps += (velocity * FLING_MILLIS / itemHeight).toInt()
                }
                // Jumps straight to the final item, with none of the real library's animated
                // scrolling and settling.
                moveBy(-steps)
                dragOffset = 0f
                invalidate()
            }
        }
        return true
    }

    private companion object {
        const val VISIBLE_ITEMS = 7
        const val FLING_MILLIS = 150f
        val CENTER_COLOR = Color.BLACK
        val OUTER_COLOR = Color.GRAY
        val DIVIDER_COLOR = Color.LTGRAY
    }
}
