/*
 * A coil Decoder whose decode runs SwitchTask 7 and casts its result to DecodeResult; the Factory
 * builds one for every source result, with the EXIF policy RESPECT_PERFORMANCE.
 */
package app.backup

import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import kotlinx.coroutines.runInterruptible

/** Decodes an image with BitmapFactory ([SwitchTask] 7): sampled to the asked size, turned by its EXIF orientation. */
class BitmapRequest(@JvmField val source: ImageSource, @JvmField val decodeOptions: Options, @JvmField val mode: ExifOrientationPolicy) : Decoder {
    /**
     * runInterruptible lets cancelling the coroutine interrupt the blocking decode thread.
     */
    override suspend fun decode(): DecodeResult = runInterruptible { SwitchTask(7, this).invoke() as DecodeResult }

    class Factory : Decoder.Factory {
        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder =
            BitmapRequest(result.source, options, ExifOrientationPolicy.RESPECT_PERFORMANCE)
    }
}
