package app.backup;

import android.content.Context;

import java.io.File;

/** The launcher's fonts; imported fonts live in fontsDir. */
public final class FontManager {
    public final File fontsDir;

    public FontManager(Context context) {
        fontsDir = new File(context.getFilesDir(), "fonts");
    }
}
