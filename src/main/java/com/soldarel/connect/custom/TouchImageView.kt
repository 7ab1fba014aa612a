/*
 * Lets the user pinch to zoom and drag the shown image through a matrix this view keeps. On the
 * first single-finger touch while unzoomed, the view's matrix is copied into it and the scale type
 * is set to MATRIX, so later scaling and dragging act on that matrix. Drags move the image only
 * while zoomed and while no pinch is running.
 */
package com.soldarel.connect.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image that can be pinched to zoom (1x to 4x) and dragged while zoomed. */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val imageMatrix = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The factor is clamped so the total stays in range: at scale 3 a pinch factor of 2
            // gives min(6, 4) / 3 ≈ 1.33, which ends at exactly 4.
            val factor = (scale * detector.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            imageMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            setImageMatrix(imageMatrix)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (scale == 1f && event.pointerCount == 1 && event.actionMasked == MotionEvent.ACTION_DOWN) {
            imageMatrix.set(matrix)
            scaleType = ScaleType.MATRIX
        }
        // Events reach the detector first, so isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_MOVE -> if (scale > 1f && !scaleDetector.isInProgress) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                setImageMatrix(imageMatrix)
                lastX = event.x
                lastY = event.y
            }
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true
    }
}
