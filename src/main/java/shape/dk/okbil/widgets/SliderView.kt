/*
 * Draws a slide-to-confirm control: a rounded track, a hint text cropped to the space right of the
 * thumb, and a rounded, shadowed thumb with an icon. Touches go through a gesture detector whose
 * listener moves the thumb on drag and starts a Scroller on fling. computeScroll then applies the
 * scroller position each frame, or snaps the thumb back through an ObjectAnimator driving the
 * "progress" property. Reaching the track end pins the thumb, stops handling touches and calls the
 * listener until resetSlider clears the lock. onLayout derives the thumb size and track width that
 * progress conversion and drawing rely on.
 */
package shape.dk.okbil.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.cardview.R
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import app.databinding.DisplayMetricsUtil
import app.pages.BaseMeasuredView
import app.pages.EmptyAnimatorListener
import shape.dk.okbil.pages.find.station.popover.wash.SliderResetInterface
import app.ui2.TypefaceCache

/**
 * The snap-back animator reaches setProgress only through the property name "progress", so the
 * class must keep that setter under its name.
 */
@Keep
class SliderView : BaseMeasuredView, SliderResetInterface {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * True while the snap-back animator runs; computeScroll will not start another snap-back while
     * it is set.
     */
    private var _animating: Boolean = false

    /**
     * Number of trailing hint characters that fit right of the thumb, recomputed on every draw.
     */
    private var _croppedHintCharCount: Int = 0

    private var _croppedHintX: Int = 0

    private var _croppedSliderHint: String? = null

    private val _croppedTextBounds: Rect = Rect()

    /**
     * From attribute index 0; when true the thumb keeps its attribute size and
     * getHeightWithSpacing uses desiredHeight.
     */
    private var _fixedHeight: Boolean = false

    private var _flingScroller: Scroller? = null

    private var _gestureDetector: GestureDetectorCompat? = null

    private var _listener: SliderView.OnSlideToEndListener? = null

    private var _maxProgress: Int = 0

    private val _paint: Paint = android.graphics.Paint(1)

    /**
     * -1 means no pending value; onLayout converts it to a thumb offset once the track width is
     * known, then clears it.
     */
    private var _providedProgress: Int = -1

    /**
     * Attribute thumb size; thumbSize is the laid-out size, which onLayout may shrink to fit the
     * height.
     */
    private var _providedThumbSize: Int = 0

    private var _res: Resources? = null

    /**
     * True during a drag so computeScroll neither flings nor snaps back; cleared by a fling or an
     * unconsumed ACTION_UP.
     */
    private var _scrolling: Boolean = false

    private var _sliderBackgroundColor: Int = 0

    private var _sliderHintText: String? = null

    @ColorInt
    private var _sliderHintTextColor: Int = 0

    private var _sliderStrokeColor: Int = 0

    private val _sliderStrokeWidth: Int = 5

    private var _sliderTextFont: Typeface? = null

    private var _snapToEdgeAnimator: ObjectAnimator? = null

    private val _textBounds: Rect = Rect()

    private var _thumbColor: Int = 0

    private var _thumbEnabled: Boolean = true

    private var _thumbIcon: Drawable? = null

    private var _thumbIconPadding: Int = 0

    /**
     * Set when the thumb reaches the end; keeps it pinned across layouts and stops computeScroll
     * from reporting the end again.
     */
    private var _thumbLockedToEnd: Boolean = false

    private var thumbSize: Int = 0

    private var _thumbRadius: Int = 0

    private val _thumbShadowOffset: Int = 1

    private val _thumbShadowRadius: Int = 12

    /**
     * Pixel range of _thumbX, from 0 to the content width minus the thumb size.
     */
    private var _thumbTrackWidth: Int = 0

    /**
     * Offset of the thumb's left edge from the left padding.
     */
    private var _thumbX: Int = 0

    private val _touchAreaPadding: Int = 5

    private var _touchSlop: Int = 0

    private var _visibleHintWidth: Int = 0

    /**
     * The track starts at the thumb's left edge, so the stretch the thumb has passed is not
     * filled; corners use 10 times the display density.
     */
    private fun drawSlider(canvas: Canvas) {
        _paint.color = _sliderBackgroundColor
        _paint.style = Paint.Style.FILL
        val rectF = RectF(
                (paddingLeft + _thumbX).toFloat(),
                (paddingTop + getTopWithSpacing()).toFloat(),
                (width - paddingRight).toFloat(),
                (paddingTop + getTopWithSpacing() + thumbSize).toFloat()
        )
        val rounded = (10 * DisplayMetricsUtil.displayMetrics("SharedApplication.context.resources.displayMetrics").density).toInt().toFloat()
        canvas.drawRoundRect(rectF, rounded, rounded, _paint)
        resetPaint(_paint)
    }

    private fun drawSliderHintText(canvas: Canvas) {
        if (_sliderHintText != null) {
            if (_sliderHintText!!.length != 0) {
                _paint.typeface = _sliderTextFont
                _paint.textSize = (20 * DisplayMetricsUtil.displayMetrics("SharedApplication.context.resources.displayMetrics").density).toInt().toFloat()
                _paint.color = _sliderHintTextColor
                val hintText = _sliderHintText!!
                _paint.getTextBounds(hintText, 0, hintText.length, _textBounds)
                // Space from the thumb's centre to the track end; e.g. track 200, thumb at 50,
                // size 40 gives 130 px.
                _visibleHintWidth = _thumbTrackWidth - _thumbX - thumbSize / 2
                // Measuring backwards counts characters from the end, so the hint is cut from the
                // left as the thumb advances.
                _croppedHintCharCount = _paint.breakText(_sliderHintText!!, false, _visibleHintWidth.toFloat(), null)
                _croppedSliderHint = _sliderHintText
                // Keep only the trailing characters that fit to the right of the thumb
                if (_croppedHintCharCount != _croppedSliderHint!!.length) {
                    // E.g. a 12-character hint with 7 fitting keeps substring(5), its last 7
                    // characters.
                    _croppedSliderHint = _croppedSliderHint!!.substring(_sliderHintText!!.length - _croppedHintCharCount)
                }

                val croppedHint = _croppedSliderHint!!
                _paint.getTextBounds(croppedHint, 0, croppedHint.length, _croppedTextBounds)
                // Places the cropped text so its right edge stays where the full hint would end if
                // centred right of the resting thumb, so the text appears to be covered rather
                // than shifted.
                _croppedHintX = _textBounds.width() / 2 + (width - paddingRight - _thumbTrackWidth / 2) - _croppedTextBounds.right
                // Baseline sits below the thumb's centre line by half the full hint's bounds
                // height, then is raised by the card elevation dimension.
                val textY = (_textBounds.bottom / 2 + (paddingTop + getTopWithSpacing() + _thumbRadius) - _textBounds.top / 2).toFloat()
                canvas.drawText(croppedHint, 0, croppedHint.length, _croppedHintX.toFloat(), textY - _res!!.getDimension(R.dimen.cardview_default_elevation), _paint)
                resetPaint(_paint)
            }
        }
    }

    /**
     * The shadow layer needs the software layer chosen in init; the icon is inset by
     * _thumbIconPadding on every side.
     */
    private fun drawThumb(canvas: Canvas) {
        _paint.color = _thumbColor
        val paint = _paint
        paint.setShadowLayer(_thumbShadowRadius.toFloat(), 0.0f, _thumbShadowOffset.toFloat(), _res!!.getColor(dk.brarono.okarrivalkit.R.color.confirm_blur_color))
        val rectF = RectF(
                (paddingLeft + _thumbX).toFloat(),
                (paddingTop + getTopWithSpacing()).toFloat(),
                (paddingLeft + _thumbX + thumbSize).toFloat(),
                (paddingTop + getTopWithSpacing() + thumbSize).toFloat()
        )
        val rounded = (10 * DisplayMetricsUtil.displayMetrics("SharedApplication.context.resources.displayMetrics").density).toInt().toFloat()
        canvas.drawRoundRect(rectF, rounded, rounded, _paint)
        resetPaint(_paint)
        _thumbIcon!!.setBounds(paddingLeft + _thumbX + _thumbIconPadding, paddingTop + getTopWithSpacing() + _thumbIconPadding, paddingLeft + _thumbX + thumbSize - _thumbIconPadding, paddingTop + getTopWithSpacing() + thumbSize - _thumbIconPadding)
        _thumbIcon!!.draw(canvas)
        resetPaint(_paint)
    }

    private fun getHeightWithSpacing(): Int {
        // A fixed-height slider sizes its thumb from the attribute-based height rather than the
        // measured one.
        return if (_fixedHeight) desiredHeight else height
    }

    private fun getThresholdRatio(number: Int): Int {
        // Integer division comes first, so 250 gives 62 * 3 = 186 rather than 187.
        return number / 4 * 3
    }

    private fun getTopWithSpacing(): Int {
        // Room above the thumb for its shadow: 12 + 1 = 13 px.
        return _thumbShadowRadius + _thumbShadowOffset
    }

    /**
     * Pins the thumb to the end; clearing _thumbEnabled makes onTouchEvent ignore further touches
     * until resetSlider.
     */
    private fun onSlideToEnd() {
        _thumbX = _thumbTrackWidth
        _thumbEnabled = false
        _thumbLockedToEnd = true
        val listener = _listener
        if (listener != null) {
            listener.onSlideToEnd(this)
        }

        invalidate()
    }

    /**
     * The shared animator is reconfigured each time: it runs the progress value from its current
     * amount down to 0 through setProgress, and dropping old listeners keeps end callbacks from
     * piling up.
     */
    fun animateSliderToStart() {
        _snapToEdgeAnimator!!.cancel()
        _snapToEdgeAnimator!!.interpolator = AccelerateInterpolator()
        _snapToEdgeAnimator!!.setIntValues(_thumbX * _maxProgress / _thumbTrackWidth, 0)
        _snapToEdgeAnimator!!.removeAllListeners()
        _snapToEdgeAnimator!!.addListener(object : EmptyAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                _animating = false
            }
        })
        _snapToEdgeAnimator!!.start()
        _animating = true
    }

    /**
     * Runs during each draw pass; it advances flings and decides when a released thumb snaps back
     * or locks at the end.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (_scrolling) {
            return
        }
        // While a fling is active, copy its position and request another frame.
        if (!_flingScroller!!.isFinished) {
            if (_flingScroller!!.computeScrollOffset()) {
                _thumbX = _flingScroller!!.currX
                ViewCompat.postInvalidateOnAnimation(this)
            }
        } else {
            // Snap back to the start unless the thumb rests at one of the edges
            if (!_scrolling && !_animating) {
                // A thumb released between the edges animates back to the start.
                if (_thumbX != 0 && _thumbX != _thumbTrackWidth) {
                    animateSliderToStart()
                    return
                }
            }

            // A fling that lands exactly on the track end locks the slider.
            if (_thumbX == _thumbTrackWidth && !_thumbLockedToEnd) {
                onSlideToEnd()
            }
        }
    }

    /** Declared in res/values/attrs_shapeapp.xml; handleAttributes reads it by index. */
    override val attributesRes: IntArray?
        get() = dk.ok.android.findtank.business.R.styleable.SliderView

    /**
     * Thumb plus shadow space above and below; size 40 with no padding gives 40 + 13 * 2 = 66.
     */
    override var desiredHeight: Int
        get() = paddingTop + (_providedThumbSize + (_thumbShadowRadius + _thumbShadowOffset) * 2) + paddingBottom
        set(value) {
            super.desiredHeight = value
        }

    /**
     * Five thumbs wide plus shadow room; size 40 with no padding gives 200 + 24 = 224.
     */
    override var desiredWidth: Int
        get() = paddingLeft + (_providedThumbSize * 5 + _thumbShadowRadius * 2) + paddingRight
        set(value) {
            super.desiredWidth = value
        }

    /**
     * Maps the pixel offset into 0..max; track 200, max 100, offset 150 gives 75.
     */
    fun getProgress(): Int {
        return _thumbX * _maxProgress / _thumbTrackWidth
    }

    /**
     * Also the animator's target; progress 75 on track 200 with max 100 gives offset 150.
     */
    fun setProgress(progress: Int) {
        _thumbX = progress * _thumbTrackWidth / _maxProgress
        invalidate()
    }

    fun getThumbSize(): Int {
        return thumbSize
    }

    /**
     * Reads the styleable by index; the thumb size falls back to 40 px and the maximum progress to
     * 100.
     */
    override fun handleAttributes(array: TypedArray) {
        _sliderTextFont = TypefaceCache.loadFont(context, dk.brarono.okarrivalkit.R.font.kievit_ot_regular)
        _fixedHeight = array?.getBoolean(0, false) ?: false
        val providedSize = array?.getDimension(10, 40.0f)?.toInt() ?: 40
        thumbSize = providedSize
        _providedThumbSize = providedSize
        _thumbRadius = providedSize / 2
        _thumbIcon = array?.getDrawable(8)
        _thumbIconPadding = array?.getDimension(9, 0.0f)?.toInt() ?: 0
        _thumbColor = array?.getColor(7, _res?.getColor(dk.brarono.okarrivalkit.R.color.colorAccent) ?: -1) ?: -1
        _providedProgress = array?.getInt(5, 0) ?: 0
        _maxProgress = array?.getInt(4, 100) ?: 100
        _sliderHintText = array?.getString(2)
        _sliderHintTextColor = array?.getColor(3, _res?.getColor(dk.brarono.okarrivalkit.R.color.colorAccent) ?: -1) ?: -1
        _sliderBackgroundColor = array?.getColor(1, _res?.getColor(dk.brarono.okarrivalkit.R.color.background_slider) ?: -1) ?: -1
        _sliderStrokeColor = array?.getColor(6, _res?.getColor(dk.brarono.okarrivalkit.R.color.cardview_light_background) ?: -1) ?: -1
    }

    /**
     * Creates the gesture, fling and animator helpers that onTouchEvent, computeScroll and
     * animateSliderToStart use.
     */
    override fun init() {
        // The thumb's shadow layer relies on software rendering.
        setLayerType(View.LAYER_TYPE_SOFTWARE, _paint)
        _res = context.resources
        _gestureDetector = GestureDetectorCompat(context, SliderGestureListener())
        _flingScroller = Scroller(context, DecelerateInterpolator())
        _flingScroller!!.setFriction(FLING_FRICTION)
        val configuration = ViewConfiguration.get(context)
        _touchSlop = configuration.scaledTouchSlop
        _snapToEdgeAnimator = ObjectAnimator.ofInt(this, "progress", 0, 0)
    }

    /**
     * Any change in the thumb icon triggers a redraw; postInvalidate may be called off the UI
     * thread.
     */
    override fun invalidateDrawable(who: Drawable) {
        postInvalidate()
    }

    /**
     * The thumb is drawn last so it covers the hint and track beneath it.
     */
    public override fun onDraw(canvas: Canvas) {
        drawSlider(canvas)
        drawSliderHintText(canvas)
        drawThumb(canvas)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val size: Int
        if (_fixedHeight) {
            size = _providedThumbSize
        } else {
            // E.g. attribute size 40 with 30 px of content height gives a 30 px thumb.
            size = Math.min(_providedThumbSize, Math.max(0, getHeightWithSpacing() - paddingTop - paddingBottom))
        }

        thumbSize = size
        _thumbRadius = size / 2
        _thumbTrackWidth = width - paddingLeft - paddingRight - thumbSize
        // A locked thumb follows the new track end after a resize.
        if (_thumbLockedToEnd) {
            _thumbX = width - paddingLeft - paddingRight - thumbSize
        }

        if (_providedProgress != -1) {
            _thumbX = _providedProgress * _thumbTrackWidth / _maxProgress
            _providedProgress = -1
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here also declines ACTION_DOWN, so a locked slider gets no later events
        // of that gesture.
        if (!_thumbEnabled) {
            return false
        } else {
            if (_gestureDetector!!.onTouchEvent(event)) {
                return true
            } else {
                // Clearing _scrolling lets computeScroll snap the thumb
                // back after a drag ends without a fling.
                if (event.action == MotionEvent.ACTION_UP) {
                    _scrolling = false
                    invalidate()
                }

                return false
            }
        }
    }

    override fun resetSlider(animated: Boolean) {
        // Unlocking comes first so touches work again and computeScroll can lock anew.
        _thumbEnabled = true
        _thumbLockedToEnd = false
        if (animated) {
            animateSliderToStart()
        } else {
            _thumbX = 0
            invalidate()
        }

    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        // Converts the absolute uptime the drawable gives into the relative delay postDelayed
        // expects.
        val delay = time - SystemClock.uptimeMillis()
        postDelayed(what, delay)
    }


    fun setHintText(text: String?) {
        _sliderHintText = text
        invalidate()
    }

    fun setHintTextColor(@ColorInt color: Int) {
        _sliderHintTextColor = color
        invalidate()
    }

    fun setListener(listener: SliderView.OnSlideToEndListener?) {
        _listener = listener
    }

    fun setThumbDrawable(drawable: Drawable?) {
        _thumbIcon = drawable
        invalidate()
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        removeCallbacks(what)
    }

    public override fun verifyDrawable(who: Drawable): Boolean {
        super.verifyDrawable(who)
        return true
    }

    /**
     * Called when the thumb reaches the end of the track.
     */
    interface OnSlideToEndListener {
        fun onSlideToEnd(slider: SliderView?)
    }

    inner class SliderGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Accepts only touches on the thumb, widened by the touch slop plus 5 px; declining
            // the down makes the rest of the gesture pass this view by.
            val touchSlop = _touchSlop + _touchAreaPadding
            if (e.x > (paddingLeft + _thumbX - touchSlop) && e.x < (paddingLeft + _thumbX + getThumbSize() + touchSlop) && (e.y > paddingTop - touchSlop) && e.y < (height - paddingBottom + touchSlop)) {
                _flingScroller!!.forceFinished(true)
                ViewCompat.postInvalidateOnAnimation(this@SliderView)
                return true
            }
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            _scrolling = false
            parent.requestDisallowInterceptTouchEvent(true)
            _flingScroller!!.forceFinished(true)
            // The fling is bounded to the track, so its final position lies in 0..track width.
            _flingScroller!!.fling(_thumbX, 0, velocityX.toInt(), 0, 0, _thumbTrackWidth, 0, 0)
            _flingScroller!!.let {
                // Past the threshold the fling carries the thumb all the way to the end
                if (it.finalX > getThresholdRatio(_thumbTrackWidth)) {
                    it.finalX = _thumbTrackWidth
                } else {
                    it.setFriction(FLING_FRICTION)
                }
            }
            ViewCompat.postInvalidateOnAnimation(this@SliderView)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            parent.requestDisallowInterceptTouchEvent(true)
            // distanceX is the previous x minus the current x, so subtracting moves the thumb with
            // the finger.
            val thumbPosition = (_thumbX - distanceX).toInt()
            when {
                thumbPosition < 0 -> _thumbX = 0
                thumbPosition > _thumbTrackWidth -> {
                    // Dragging past the end locks at once; returning false lets ACTION_UP handling
                    // clear _scrolling.
                    onSlideToEnd()
                    return false
                }
                else -> _thumbX = thumbPosition
            }
            _scrolling = true
            invalidate()
            return true
        }
    }

    companion object {
        /**
         * Friction passed to the fling Scroller in init and again for short flings.
         */
        private const val FLING_FRICTION = 0.1f
    }
}
