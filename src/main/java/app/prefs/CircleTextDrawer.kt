package app.prefs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import com.dordetor.R

open class CircleTextDrawer {

    fun createCircleLabel(context: Context, string: String): Drawable {
        // Load the background circle drawable
        val backgroundDrawable =
            ContextCompat.getDrawable(context, R.drawable.sample_circle)!!
        val size = 48 // Size of the bitmap

        // Create a bitmap for text
        val textBitmap = Bitmap.createBitmap(
            size, size,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(textBitmap)
        val density = context.resources.displayMetrics.density
        val textSize = (12 * density).toInt() // Adjust the text size to fit

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD) // Set the text appearance
            color = ContextCompat.getColor(context, android.R.color.white)
            this.textSize = textSize.toFloat()
        }

        // Calculate the position of the text to center it
        val bounds = Rect()
        paint.getTextBounds(string, 0, string.length, bounds)
        val x = (textBitmap.width - bounds.width()) / 2
        val y = (textBitmap.height + bounds.height()) / 2

        // Draw text on the bitmap
        canvas.drawText(string, x.toFloat(), y.toFloat(), paint)
        val textDrawable = BitmapDrawable(context.resources, textBitmap)

        // Combine the background drawable and text bitmap
        val layers = arrayOf(backgroundDrawable, textDrawable)
        return LayerDrawable(layers)
    }
}
