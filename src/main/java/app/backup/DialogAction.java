package app.backup;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Long-press on an imported font's row: the file is removed (kind 15), and the chooser shows again without it. */
public final class DialogAction implements Function1<Object, Unit> {
    private final FontImporter importer;
    private final FontManager fontManager;
    private final File file;

    public DialogAction(FontImporter importer, FontManager fontManager, File file, int kind) {
        this.importer = importer;
        this.fontManager = fontManager;
        this.file = file;
    }

    @Override
    public Unit invoke(Object view) {
        file.delete();
        fontManager.callbacks.onFontImported(fontManager.host);
        return Unit.INSTANCE;
    }
}
