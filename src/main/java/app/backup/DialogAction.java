package app.backup;

import android.view.View;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Long-press on an imported font's row (kind 15): the chooser closes and the removal dialog ({@code NavigateBlock} 0) asks; its Okay removes the file. */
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
        // The tapped row's context hosts the removal dialog; the file is removed only when its
        // Okay is pressed.
        DialogHelper.show(((View) view).getContext(), new NavigateBlock(fontManager, 0, file));
        // Reported right away, before the user answers the dialog just shown, which closes the
        // chooser.
        fontManager.callbacks.onFontImported(fontManager.host);
        return Unit.INSTANCE;
    }
}
