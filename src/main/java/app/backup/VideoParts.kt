package app.backup

import android.content.Context
import android.graphics.Outline
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewOutlineProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.TransferListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import dralalio.launcher.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import kotlin.math.roundToInt

/** A main-thread scope that ends when [view] leaves the window, running [onDetach] first. */
class ViewCoroutineScope(view: View, onDetach: () -> Unit) : CoroutineScope by MainScope() {
    init {
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Attaching starts nothing; the scope is live from construction.
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                // onDetach runs before cancel, so the callback still sees an active scope.
                onDetach()
                // Cancellation is final: a later reattach does not revive the scope, and launches
                // after this never run.
                cancel()
            }
        })
    }
}

/** The player's data sources; [load] waits until the first transfer (the manifest) has ended. */
class VideoDataSourceProvider(context: Context) : TransferListener {
    /**
     * Completes once; later transfer ends change nothing, since complete returns false after the
     * first.
     */
    private val loaded = CompletableDeferred<Unit>()
    val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context).setTransferListener(this)

    /**
     * Returns at once after the first transfer has ended; if none ever ends, it waits until the
     * caller is cancelled.
     */
    suspend fun load() = loaded.await()

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        loaded.complete(Unit)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) = Unit
    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) = Unit
}

/** Whether the preview's video has loaded and shown its first frame. */
class PlayerState {
    var loaded = false
        /**
         * Set only through onLoaded, and it never goes back to false.
         */
        private set

    fun onLoaded() {
        loaded = true
    }
}

enum class EffectType { REVEAL }

/** The feedback effects that go with the launcher's animations. */
class HapticEffects {
    fun effect(strength: Int, type: EffectType) = Effect(strength, type)

    class Effect(val strength: Int, val type: EffectType) {
        /** A light tick on [view] as the effect starts. */
        fun playOn(view: View) = view.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK)
    }
}

/** Hides the loading state once the first frame shows; an error shows the error text. */
internal class VideoPlayerListener(private val loadingView: LoadingView) : Player.Listener {
    override fun onRenderedFirstFrame() {
        // Launched on the LoadingView's scope, so the hiding stops if the view detaches first.
        loadingView.scope.launch { HideLoadingTask(loadingView).run() }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Shows the error in place of the loading state; nothing here retries playback.
        loadingView.showError(R.drawable.video_error, R.string.feature_video_error)
    }
}

class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
    /**
     * One radius for all four corners over the full bounds; the view needs clipToOutline for the
     * clip to apply.
     */
    override fun getOutline(view: View, outline: Outline) =
        outline.setRoundRect(0, 0, view.width, view.height, radius)
}

/** The square outline the circular reveal clips within. */
class RevealOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) = outline.setRect(0, 0, view.width, view.height)
}

object UiUtils {
    fun setTintColor(drawable: Drawable?, tintColor: Int) {
        // Mutated first so the tint leaves other drawables sharing its constant state unchanged; a
        // null drawable is ignored.
        drawable?.mutate()?.tint(tintColor)
    }

    /** Colours the whole animation with the theme's thin primary colour. */
    fun applyThemeColors(view: LottieAnimationView) {
        // SRC_ATOP keeps each layer's alpha and replaces only its colour.
        val filter = PorterDuffColorFilter(ColorResources.resolveColorAttr(view.context, R.attr.primaryColorThin), PorterDuff.Mode.SRC_ATOP)
        // "**" matches every key path, so every layer gets the same filter instance.
        view.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER) { filter }
    }
}

object ShadowedDrawable {
    /** [drawable] over a copy of it in [shadowColor], [offsetDp] dp lower. */
    fun create(drawable: Drawable?, context: Context, offsetDp: Float, shadowColor: Int): Drawable? {
        // A separate mutated copy, so tinting it leaves drawable untouched; a drawable without a
        // constant state comes back unshadowed.
        val shadow = drawable?.constantState?.newDrawable()?.mutate() ?: return drawable
        shadow.tint(shadowColor)
        // Converts dp to px: 2 dp at density 2.75 gives 5.5, rounded to 6 px.
        val offset = (offsetDp * context.resources.displayMetrics.density).roundToInt()
        // Layer 0 draws first, so the shadow sits behind the original.
        return LayerDrawable(arrayOf(shadow, drawable)).apply {
            // The shadow is inset at the top and the original at the bottom, so both keep the same
            // height and the shadow sits offset px lower.
            setLayerInset(0, 0, offset, 0, 0)
            setLayerInset(1, 0, 0, 0, offset)
        }
    }
}

/** The feature preview's content: the feature's video from the backend, with its loading state. */
class FeatureVideoContent(private val feature: PreviewFeature) : Function2<Any?, Any?, Any?> {
    override fun invoke(view: Any?, dialog: Any?): Any? {
        val root = view as View
        // Kotlin's lowercase() ignores the device locale; a feature named DOCK gives the path
        // videos/dock.mpd.
        val url = HttpUrl.Builder().applyServerHost(false)
            .addPathSegment("videos").addPathSegment(feature.name.lowercase() + ".mpd").build()
        // lateinit because the detach callback refers to loadingView before it is built; it is
        // read only on detach, after assignment.
        lateinit var loadingView: LoadingView
        val scope = ViewCoroutineScope(root) { loadingView.player.release() }
        loadingView = LoadingView(
            root, scope, MediaItem.fromUri(url.toString()), true, null,
            VideoDataSourceProvider(root.context), PlayerState(), HapticEffects()
        )
        // Kept as the root's tag, so code holding the view can reach the LoadingView and its
        // player.
        root.tag = loadingView
        return Unit
    }
}

/** A Pro feature the user came across; its preview offers to learn more about Pro. */
class FeaturePreview(private val context: Context, flags: FlagSource) : ProductCatalog(flags), PreviewSource {
    /**
     * restoring and feature are not read; every feature's preview shows the same learn-more label.
     */
    override fun getPreview(restoring: Boolean, feature: PreviewFeature) =
        PreviewInfo(context.getText(R.string.button_learn_more), null)
}
