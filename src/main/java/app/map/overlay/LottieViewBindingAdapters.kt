package app.map.overlay

import androidx.databinding.BindingAdapter
import com.airbnb.lottie.LottieAnimationView

object LottieViewBindingAdapters {

    /**
     * Enabled plays the animation from where it stands; disabled stops it.
     */
    @BindingAdapter("bind:animationEnabled")
    @JvmStatic
    fun setAnimationEnabled(view: LottieAnimationView, enabled: Boolean) {
        if (enabled) {
            if (!view.isAnimating) view.resumeAnimation()
        } else {
            view.cancelAnimation()
        }
    }
}
