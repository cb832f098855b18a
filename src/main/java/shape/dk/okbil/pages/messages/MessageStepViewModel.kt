/*
 * Turns one Message.Step into observable fields for data binding: title, body, an image and
 * whether a video exists. The image is either a bundled drawable id or a remote URL shown with
 * shimmer flags. Glide reports the remote load outcome through getRequestListener, which updates
 * those same flags. onOpenPlayerButtonClicked launches VideoActivity with videoUrl.
 */
package shape.dk.okbil.pages.messages

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.video.VideoActivity

class MessageStepViewModel(step: Message.Step) {
    val image = ObservableField<Int>()
    val urlImage = ObservableField<String>()
    val headerText = ObservableField<String?>()
    val descriptionText = ObservableField<String?>()
    val shimmerVisibility = ObservableField<Boolean>(false)
    val startShimmer = ObservableField<Boolean>(false)
    val doesMessageStepHaveVideo = ObservableField<Boolean?>()
    var videoUrl: String?

    fun getRequestListener(): RequestListener<*> {
        // Both callbacks return false, so Glide still applies its normal result or error handling
        // to the target. On failure the shimmer stays visible but stops animating; on success it
        // is hidden.
        return object : RequestListener<Any?> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Any?>,
                isFirstResource: Boolean
            ): Boolean {
                shimmerVisibility.set(true)
                startShimmer.set(false)
                return false
            }

            override fun onResourceReady(
                resource: Any,
                model: Any,
                target: Target<Any?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                shimmerVisibility.set(false)
                startShimmer.set(false)
                return false
            }
        }
    }

    init {
        headerText.set(step.title)
        descriptionText.set(step.body)

        // A step image is either a bundled drawable or a URL loaded remotely
        val resourceId: Int = CustomApplication.context.resources.getIdentifier(
            step.imageName,
            "drawable",
            CustomApplication.context.getPackageName()
        )

        // getIdentifier returns 0 when no drawable has that name. In that case imageName is
        // treated as a URL and the shimmer starts until Glide reports back.
        if (resourceId == 0) {
            startShimmer.set(true)
            shimmerVisibility.set(true)
            urlImage.set(step.imageName)
        } else {
            image.set(resourceId)
        }
        videoUrl = step.videoUrl
        // A null, empty or whitespace-only videoUrl, such as "  ", yields false.
        doesMessageStepHaveVideo.set(!(videoUrl == null || videoUrl!!.isBlank()))
    }

    fun onOpenPlayerButtonClicked() {
        val context: Context = AppState.appContext
        val intent = Intent(context, VideoActivity::class.java)
        intent.putExtra("video_url", videoUrl)
        // If no current activity is held, nothing is started. The extra is put even when videoUrl
        // is null.
        val activity: Activity? = CustomApplication.currentActivity.get() as BaseActivity?
        activity?.startActivity(intent)
    }
}
