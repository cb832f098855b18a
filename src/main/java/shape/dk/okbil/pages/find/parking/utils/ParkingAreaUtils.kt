package shape.dk.okbil.pages.find.parking.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R
import shape.dk.okbil.CustomApplication

//Transform Drawable to a Bitmap
fun Drawable.drawableToBitmap(): Bitmap {
    // A BitmapDrawable's own bitmap is returned rather than a new one.
    if (this is BitmapDrawable && this.bitmap != null) {
        return this.bitmap
    }

    // Drawables with no intrinsic size, such as ColorDrawable reporting -1, get a 1x1 bitmap,
    // because createBitmap rejects zero or negative sizes.
    val bitmap: Bitmap = if (this.intrinsicWidth <= 0 || this.intrinsicHeight <= 0) {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    } else {
        Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)
    return bitmap
}

/**
 * Draws a filled circle with the text centred across it. Its width and radius follow the text
 * width, not the height. Example: textWidth 30 and padding 20 give a bitmap 100 px wide and a
 * circle of radius 50 at x = 50.
 */
fun generateParkingAreaIconBitmap(
    text: String,
    textSize: Float,
    padding: Float = 20f, // Adjust padding as needed
    @ColorInt backgroundColor: Int
): Bitmap {
    // Paint object for the circle background
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = textSize
        this.color = backgroundColor
        textAlign = Paint.Align.LEFT
    }

    // Paint object for the text
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.textSize = textSize
        color = ContextCompat.getColor(AppState.appContext, R.color.white) // Customize the text color as needed
        textAlign = Paint.Align.LEFT
        typeface = ResourcesCompat.getFont(AppState.appContext, R.font.kievit_ot_medium)
    }

    // Calculate text dimensions
    val textAscent = -textPaint.ascent()
    // Measured with textPaint, so the width matches the typeface the text is drawn in.
    val textWidth = textPaint.measureText(text)

    // Calculate the width for the circle without padding
    val rectWidth = (textWidth * 2f).toInt()
    val textHeight =
        (textPaint.descent() * 1.5f + textAscent).toInt() // Slightly increase the descent
    // Padding is truncated before doubling (20.7 gives 40), while the drawing below uses the float
    // value.
    val paddingTotal = padding.toInt() * 2

    // Create a bitmap that is large enough to contain the circle with padding
    val bitmap = Bitmap.createBitmap(
        rectWidth + paddingTotal,
        paddingTotal + textHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)

    // Draw the circle with padding
    backgroundPaint.style = Paint.Style.FILL
    canvas.drawCircle(rectWidth / 2f + padding, textHeight / 2f + padding, rectWidth / 2f + padding, backgroundPaint)

    // Draw the text centered within the circle, including padding
    val xText = rectWidth / 2f - textWidth / 2f + padding
    // Baseline = ascent + padding + 3, putting the top of the text just below the top padding.
    val yText = textAscent + 5 + padding - 2f // Slight vertical offset
    canvas.drawText(text, xText, yText, textPaint)

    return bitmap
}


/**
 * Draws a filled circle and then stretches the drawable to the circle's square minus the paddings.
 * Example: density 2, 40 dp diameter and 8 dp paddings give an 80 px bitmap with drawable bounds
 * (16, 16, 64, 64).
 */
fun generateParkingAreaIconBitmapWithDrawable(
    @ColorRes backgroundColor: Int,
    circleDiameterInDp: Int,
    drawableInt: Int,
    leftPaddingInDp: Int,
    topPaddingInDp: Int,
    rightPaddingInDp: Int,
    bottomPaddingInDp: Int
): Bitmap {
    // Paint object for background circle
    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CustomApplication.context.resources.getColor(backgroundColor)
        style = Paint.Style.FILL
    }

    val density = AppState.appContext.resources.displayMetrics.density
    // Truncated, so 33 dp at density 1.5 gives 49 px. A diameter under 1 px makes createBitmap
    // throw.
    val circleDiameterInPixels = (circleDiameterInDp * density).toInt()

    // Create a bitmap for the circle
    val bitmap =
        Bitmap.createBitmap(circleDiameterInPixels, circleDiameterInPixels, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // Draw background circle
    canvas.drawCircle(
        circleDiameterInPixels / 2f,
        circleDiameterInPixels / 2f,
        circleDiameterInPixels / 2f,
        backgroundPaint
    )

    // If no drawable is returned, only the circle is drawn.
    val drawable = AppCompatResources.getDrawable(CustomApplication.context, drawableInt)


    // Calculate padding in pixels based on the density of the screen
    val leftPadding = (leftPaddingInDp * density).toInt()
    val topPadding = (topPaddingInDp * density).toInt()
    val rightPadding = (rightPaddingInDp * density).toInt()
    val bottomPadding = (bottomPaddingInDp * density).toInt()

    // Fit the drawable within the circle, inset by the padding
    drawable?.apply {
        val drawableWidth = intrinsicWidth - leftPadding - rightPadding
        val drawableHeight = intrinsicHeight - topPadding - bottomPadding
        val left = leftPadding    // Padding on the left of the drawable
        val top = topPadding    // Padding on the top of the drawable
        val right = circleDiameterInPixels - rightPadding
        val bottom = circleDiameterInPixels - bottomPadding

        setBounds(left, top, right, bottom)
        draw(canvas)
    }

    return bitmap
}

/**
 * Two concentric circles, with the bitmap sized by the outer one. Example: 24 dp and 12 dp at
 * density 3 give a 72 px bitmap with radii 36 and 18. An inner diameter larger than the outer is
 * cut at the bitmap edge.
 */
fun generateParkingAreaSmallIconBitmap(
    @ColorRes outerColor: Int,  // Outer circle color
    @ColorRes innerColor: Int,  // Inner circle color
    outerCircleDiameterInDp: Int,          // Diameter of outer circle in dp
    innerCircleDiameterInDp: Int           // Diameter of inner circle in dp
): Bitmap {
    // 1. Paint and dimensions for the outer circle (outerColor)
    val outerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CustomApplication.context.resources.getColor(outerColor)
        style = Paint.Style.FILL
    }

    val density = AppState.appContext.resources.displayMetrics.density
    val outerCircleDiameterInPixels = (outerCircleDiameterInDp * density).toInt()

    // 2. Create a bitmap for both circles based on the outer circle's diameter
    val bitmap = Bitmap.createBitmap(outerCircleDiameterInPixels, outerCircleDiameterInPixels, Bitmap.Config.ARGB_8888)

    // 3. Draw the outer circle
    val canvas = Canvas(bitmap)
    canvas.drawCircle(
        outerCircleDiameterInPixels / 2f,
        outerCircleDiameterInPixels / 2f,
        outerCircleDiameterInPixels / 2f,
        outerCirclePaint
    )

    // 4. Paint and dimensions for the inner circle (innerColor)
    val innerCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = CustomApplication.context.resources.getColor(innerColor)
        style = Paint.Style.FILL
    }

    val innerCircleDiameterInPixels = (innerCircleDiameterInDp * density).toInt()

    // 5. Draw the inner circle on top of the outer circle
    canvas.drawCircle(
        outerCircleDiameterInPixels / 2f,
        outerCircleDiameterInPixels / 2f,
        innerCircleDiameterInPixels / 2f,
        innerCirclePaint
    )

    return bitmap
}
