/*
 * Plays a looping video preview inside a card, showing a Lottie loading animation while it waits
 * and then a one-time circular reveal of the card. Construction sets up the views, calls
 * resetReveal to apply a reveal outline and hide the overlay images, builds and starts the
 * ExoPlayer, and launches animateRevealAsync in the given scope. The reveal hides the loading
 * animation, gives the container rounded corners and shows the overlay images. The player's
 * VideoPlayerListener receives this instance, and showError fills in and shows the error group.
 */
package app.backup

import android.content.Context
import android.graphics.Color
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource.Factory
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LoadingView(
    private val rootView: View,
    scope: ViewCoroutineScope,
    mediaItem: MediaItem,
    showCenteredImage: Boolean,
    @DrawableRes bottomRightImageResId: Int?,
    val dataSourceProvider: VideoDataSourceProvider,
    val playerState: PlayerState,
    private val hapticEffects: HapticEffects
) {
    val scope: CoroutineScope = scope
    private val context: Context = rootView.context
    private val videoContainer: View = rootView.findViewById(R.id.video_container)
    /**
     * The animation source and theme colours are set here through the companion helper, before
     * init starts playback of the animation.
     */
    private val loadingAnimation: LottieAnimationView = rootView.findViewById<LottieAnimationView>(
        R.id.animation_view
    ).apply {
        updateLoadingAnimation(lottieAnimationView = this)
    }
    /**
     * This is null when showCenteredImage is false, so the safe-call visibility updates in the
     * reveal and reset methods skip it.
     */
    private val centeredImage: ImageView? = if (showCenteredImage) {
        rootView.findViewById<ImageView>(R.id.centered_image_view).apply {
            val drawable = ContextCompat.getDrawable(this.context, R.drawable.play_circled_bold)
            UiUtils.setTintColor(drawable, tintColor = Color.WHITE)
            val shadowColor = ContextCompat.getColor(this.context, R.color.shadow_light)
            setImageDrawable(ShadowedDrawable.create(drawable, this.context, 1f, shadowColor))
        }
    } else {
        null
    }
    /**
     * The view is looked up only when a drawable id is given; otherwise it stays null, just like
     * centeredImage.
     */
    private val bottomRightImage: ImageView? = bottomRightImageResId?.let {
        rootView.findViewById<ImageView>(R.id.bottom_right_image_view).apply {
            setImageDrawable(ContextCompat.getDrawable(this.context, bottomRightImageResId))
        }
    }
    private val errorImage: ImageView = rootView.findViewById(R.id.error_image_view)
    private val errorText: TextView = rootView.findViewById(R.id.error_text_view)
    private val noInternetGroup: View = rootView.findViewById(R.id.no_internet_group)
    val player: ExoPlayer
    var isLoading = false

    init {
        val playerListener = VideoPlayerListener(this)
        loadingAnimation.playAnimation()
        resetReveal()
        val surfaceView: SurfaceView? = rootView.findViewById(R.id.surface_view)
        // The DASH source factory wraps the provider's data source factory, so the media item is
        // always loaded as a DASH stream.
        player = ExoPlayer.Builder(context, Factory(dataSourceProvider.dataSourceFactory)).build().apply {
            setVideoSurfaceView(surfaceView)
            addListener(playerListener)
            setMediaItem(mediaItem)
            // Looping plus playWhenReady means playback starts on its own once prepare has
            // buffered enough, and never ends.
            repeatMode = Player.REPEAT_MODE_ALL
            playWhenReady = true
            prepare()
        }
        // This runs in [scope]; cancelling that scope stops the reveal midway, leaving
        // the reveal outline and the images still invisible.
        scope.launch { animateRevealAsync() }
    }

    // Runs the circular reveal once; afterwards the video container keeps rounded corners.
    suspend fun animateRevealAsync() {
        // The outline type is the run-once guard. After a reveal the outline is rounded, so later
        // calls return here until resetReveal restores RevealOutlineProvider.
        if (videoContainer.outlineProvider is RoundedOutlineProvider) return
        hapticEffects.effect(3, EffectType.REVEAL).playOn(rootView)
        delay(270)
        setLoadingVisible(visible = false)
        // The centre includes the view's own offset, e.g. x 20 and width 300 give cx = 20 + 150 =
        // 170.
        val cx = (rootView.x + rootView.width / 2f).toInt()
        val cy = (rootView.y + rootView.height / 2f).toInt()
        val anim = CircularReveal.create(rootView, cx, cy).apply {
            interpolator = Interpolators.DEFAULT
            duration = 500
        }
        anim.start()
        delay(10)
        // The rounded outline is set about 10 ms after the 500 ms reveal starts, while the
        // animation is still running.
        videoContainer.outlineProvider =
            RoundedOutlineProvider(rootView.resources.getDimension(R.dimen.corner_radius_default))
        centeredImage?.visibility = View.VISIBLE
        bottomRightImage?.visibility = View.VISIBLE
    }

    /**
     * This puts the container back in its pre-reveal state, so that animateRevealAsync can run
     * again.
     */
    fun resetReveal() {
        videoContainer.outlineProvider = RevealOutlineProvider()
        videoContainer.clipToOutline = true
        centeredImage?.visibility = View.INVISIBLE
        bottomRightImage?.visibility = View.INVISIBLE
    }

    fun setLoadingVisible(visible: Boolean) {
        // GONE also frees the animation's layout space. Cancelling the animation stops Lottie from
        // running while it is hidden.
        loadingAnimation.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) loadingAnimation.playAnimation() else loadingAnimation.cancelAnimation()
    }

    fun showError(@DrawableRes iconResId: Int, @StringRes textResId: Int) {
        val iconDrawable = ContextCompat.getDrawable(context, iconResId)
        // The icon is tinted with the theme's primaryColorThin attribute. Nothing in this class
        // hides the error group again.
        val color = ColorResources.resolveColorAttr(context, R.attr.primaryColorThin)
        UiUtils.setTintColor(iconDrawable, color)
        errorImage.setImageDrawable(iconDrawable)
        errorText.setText(textResId)
        noInternetGroup.visibility = View.VISIBLE
    }

    private companion object {
        private fun updateLoadingAnimation(lottieAnimationView: LottieAnimationView) {
            lottieAnimationView.setAnimation(R.raw.loading_animation)
            UiUtils.applyThemeColors(lottieAnimationView)
        }
    }
}
