/*
 * Represents a font option backed by a single file. Equality, hash code and text form all come
 * from that file alone.
 */
package app.backup;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class FontHistoryOption extends FontOption {

    public final File file;

    public FontHistoryOption(
            File file
    ) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FontHistoryOption)) return false;

        FontHistoryOption that = (FontHistoryOption) other;

        // Two options match exactly when their files are equal, and Intrinsics.areEqual lets two
        // null files count as equal.
        if (!Intrinsics.areEqual(this.file, that.file))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return this.file.hashCode();
    }

    @Override
    public final String toString() {
        return "FontHistoryOption(file=" + this.file + ')';
    }
}
