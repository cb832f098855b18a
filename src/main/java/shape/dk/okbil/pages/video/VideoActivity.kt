/*
 * Plays a single video, given as a URL in the launching intent, full screen with ExoPlayer, and
 * shows a loading spinner while it buffers or after a playback error. onCreate sets the layout,
 * hides the system bars, then builds the player and wires it to the PlayerView, the state listener
 * and the close button. The player field is assigned only there, so onBackPressed, onStop and
 * onDestroy all depend on onCreate having run first. Closing pauses playback and finishes the
 * activity, and the player itself is released only in onDestroy.
 */
package shape.dk.okbil.pages.video

import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.widget.ImageButton
import android.widget.ProgressBar
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.HttpDataSource
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.activities.BaseActivity
import shape.dk.okbil.CustomApplication
import logging.Logger2

class VideoActivity : BaseActivity() {
    /**
     * Built on every onCreate, even when no URL was passed, so the close button and the lifecycle
     * overrides can always use it; it is released in onDestroy.
     */
    private lateinit var player: SimpleExoPlayer

    /**
     * On API 30 and up only the status bar is hidden, through the insets controller; older
     * versions use the legacy flags, which hide both the status and navigation bars, lay content
     * out beneath them and bring the bars back only briefly on a swipe.
     */
    private fun handleInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        }
        else window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    /**
     * The spinner is shown on any playback error, not only HTTP ones, and while buffering, and it
     * is hidden once the player is ready; IDLE and ENDED leave it as it is.
     */
    private fun handlePlayerStates(exoPlayer: SimpleExoPlayer) {
        val loadingProgressBar: ProgressBar = findViewById<ProgressBar>(R.id.exoPlayerLoadingProgressBar)!!
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) {
                if (error.cause is HttpDataSource.HttpDataSourceException) {
                    val httpDataSourceException = (error.cause as HttpDataSource.HttpDataSourceException?)!!
                    Logger2.log("VideoActivity.handlePlayerStates.onPlayerError: request = %s",
                        httpDataSourceException.dataSpec
                    )
                    // InvalidResponseCodeException is a subclass of HttpDataSourceException, so
                    // this test can only pass inside the outer branch, where the response headers,
                    // code, body and message are logged.
                    if ((error.cause is HttpDataSource.InvalidResponseCodeException)) {
                        val responseException = error.cause as HttpDataSource.InvalidResponseCodeException
                        Logger2.log("VideoActivity.handlePlayerStates.onPlayerError: response\n" +
                                        "Header = %s,\n" +
                                        "Code = %s,\n" +
                                        "Body = %s,\n" +
                                        "Message = %s,\n ",
                            responseException.headerFields,
                            responseException.responseCode,
                            responseException.responseBody,
                            responseException.responseMessage
                        )
                    }
                    else Logger2.log("VideoActivity.handlePlayerStates.onPlayerError: Cause = %s",
                        httpDataSourceException.cause.toString()
                    )
                }
                loadingProgressBar.visibility = View.VISIBLE
            }

            override fun onPlaybackStateChanged(@Player.State state: Int) {
                when (state) {
                    ExoPlayer.STATE_READY -> loadingProgressBar.visibility = View.GONE
                    ExoPlayer.STATE_BUFFERING -> loadingProgressBar.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Only pauses playback; finish() leads on to onDestroy, which releases the player.
     */
    private fun releasePlayer(exoPlayer: SimpleExoPlayer) {
        exoPlayer.playWhenReady = false
        finish()
    }

    private fun setupVideoPlayer(videoUrl: String?) {
        val playerView: PlayerView = findViewById<PlayerView>(R.id.exoPlayerView)!!
        player = SimpleExoPlayer.Builder(CustomApplication.context).build()

        // With a null URL the player is never given media or attached to the view, but the close
        // button below is still wired.
        if (videoUrl != null) {
            playerView.player = player
            // The true argument resets playback to the default start position of the new item.
            player.setMediaItems(listOf(MediaItem.Builder().setUri(Uri.parse(videoUrl)).build()),
                true
            )
            // The listener is added before prepare(), so the first BUFFERING state already reaches
            // it.
            handlePlayerStates(player)
            player.prepare()
            player.playWhenReady = true
        }
        findViewById<ImageButton>(R.id.closeVideoButton)!!.setOnClickListener {
            releasePlayer(player)
        }
    }

    override fun onBackPressed() {
        releasePlayer(player)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.view_page_video)
        // Leaves the choice of orientation to the system, so the video can rotate with the device.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Null when the intent carries no "video_url" extra.
        val videoUrl = intent.getStringExtra("video_url")
        handleInsets()
        setupVideoPlayer(videoUrl)
    }

    /**
     * Pauses playback once the activity is no longer visible; nothing in this class sets
     * playWhenReady back to true afterwards.
     */
    override fun onStop() {
        super.onStop()
        player.playWhenReady = false
    }

    /**
     * The player is released before the superclass teardown runs.
     */
    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
