/*
 * Runs as a coroutine body that finds art for a now-playing item and hands it to the item's view
 * holder. The notification's large icon wins. Without one, each art URI key of the media metadata
 * is tried in order until a stream decodes to a bitmap. The result, or the item's default icon
 * when nothing was found, is stored on the item and shown.
 */
package app.backup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.MediaMetadata;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Loads a now-playing item's art from its notification's large icon or its art URI, then shows it. */
public final class ArtLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    private final NowPlayingItem item;
    private final NowPlayingViewHolder holder;

    public ArtLoader(NowPlayingItem item, NowPlayingViewHolder holder, Continuation continuation) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Drawable art = null;
        Icon icon = item.launcher.context.getLargeIcon();
        MediaMetadata metadata = item.mediaController.getMetadata();
        if (icon != null) {
            art = icon.loadDrawable(item.context);
        } else if (metadata != null) {
            for (String key : NowPlayingItem.artUriKeys) {
                String uri = metadata.getString(key);
                if (uri == null) {
                    continue;
                }
                // A URI that cannot be opened or is refused falls through to the next key;
                // try-with-resources closes each stream even when decoding yields null.
                try (InputStream in = item.context.getContentResolver().openInputStream(Uri.parse(uri))) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        art = new BitmapDrawable(item.context.getResources(), bitmap);
                        break;
                    }
                } catch (IOException | SecurityException e) {
                    // the next key may still have art
                }
            }
        }
        // The flag is cleared whether or not art was found, so a null iconDrawable here means the
        // load ended without art.
        item.loadingArt = false;
        item.iconDrawable = art;
        holder.setArt(art != null ? art : item.getDefaultIcon(holder.context), true);
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new ArtLoader(item, holder, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each invoke makes a fresh copy bound to the given continuation and runs its body at once
        // with a Unit result.
        return ((ArtLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
