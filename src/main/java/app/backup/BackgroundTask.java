/*
 * Callable that runs one of four blocking jobs chosen by kind, with subject and input cast to the
 * types that kind expects. Kind 0 loads a Lottie composition from an asset, kind 1 parses one from
 * a JSON stream, kind 2 passes a list of values to a listener registry under the holder's key, and
 * any other kind writes JSON data to a store's file. The loads return the library's result object,
 * and the last two kinds return null. The casts are unchecked, so a wrong subject or input type
 * for a kind fails with ClassCastException inside call().
 */
package app.backup;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object input;
    public final Object subject;

    public BackgroundTask(Object subject, int kind, Object input) {
        this.kind = kind;
        this.subject = subject;
        this.input = input;
    }

    @Override
    public final Object call() throws IOException {
        // Kind 0 casts the input to String and uses it as the asset file name, not as a cache key.
        switch(this.kind) {
            case 0:
                AnimationView view = (AnimationView) this.subject;
                String cacheKey = (String) this.input;
                if(view.cacheComposition) {
                    Context context = view.getContext();
                    // With caching on, the cache key is "asset_" plus the file name, so two views
                    // that load the same asset share one cache entry. With caching off, no cache
                    // key is passed.
                    return LottieCompositionFactory.fromAssetSync(context, cacheKey, "asset_" + cacheKey);
                } else {
                    return LottieCompositionFactory.fromAssetSync(view.getContext(), cacheKey, null);
                }
            case 1:
                InputStream stream = (InputStream) this.subject;
                String key = (String) this.input;
                return LottieCompositionFactory.fromJsonInputStreamSync(stream, key);
            case 2:
                ListenerHolder holder = (ListenerHolder) this.subject;
                List values = (List) this.input;
                ((ListenerRegistry) holder.registry).dispatch((String) holder.key, values);
                return null;
            default:
                // Persist the data to the store's file
                FileStorageHolder storageHolder = (FileStorageHolder) this.subject;
                JsonDataHolder data = (JsonDataHolder) this.input;
                FileStore store = storageHolder.store;
                // Locking on the store stops two writes to the same file from interleaving, even
                // when they run on different threads.
                synchronized(store) {
                    // Mode 0 is Context.MODE_PRIVATE, which truncates the file, so each write
                    // replaces the whole previous content rather than appending to it.
                    FileOutputStream outputStream = store.context.openFileOutput(store.fileName, 0);

                    try {
                        outputStream.write(data.data.toString().getBytes("UTF-8"));
                    } finally {
                        outputStream.close();
                    }
                }

                return null;
        }
    }
}
