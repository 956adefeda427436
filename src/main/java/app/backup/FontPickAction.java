package app.backup;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The font chooser's choice: another built-in font is stored as the font type, an imported file becomes the custom
 * font, the hybrid row turns hybrid mode over; the fonts are then applied.
 */
public final class FontPickAction implements Function1<Object, Unit> {
    private final FontImporter importer;
    private final FontOption checked;
    private final FontManager fontManager;

    public FontPickAction(FontImporter importer, FontOption checked, FontManager fontManager, int defaults) {
        this.importer = importer;
        this.checked = checked;
        this.fontManager = fontManager;
    }

    @Override
    public Unit invoke(Object picked) {
        fontManager.callbacks.onFontImported(fontManager.host);
        if (picked instanceof FontHistoryOption) {
            File file = ((FontHistoryOption) picked).file;
            fontManager.applyCustomFont(file, FontManager.loadTypefaceFromFile(file));
        } else if (((FontCategory) picked).type == 1) {
            boolean hybrid = fontManager.preferences.getBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", true);
            fontManager.preferences.edit().putBoolean("dralalio.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", !hybrid).commit();
        } else if (picked.equals(checked)) {
            return Unit.INSTANCE;
        } else {
            fontManager.saveFontType(((FontCategory) picked).type);
        }
        fontManager.restartApp();
        return Unit.INSTANCE;
    }
}
