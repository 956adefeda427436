/*
 * Models a checkable menu option that carries a key, a style, a label and two detail payloads on
 * top of the base menu entry. Identity and content are split. equals and hashCode use position,
 * key, style and the highlight flag. isContentEqual compares the checked state, the payload and
 * the fallback flag, so a list diff can match an entry and then see whether its shown content
 * changed.
 */
package app.backup;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public class CompoundOption extends MenuOption {

    /**
     * Identifies the option. A String key is masked in {@link #toString()}.
     */
    public final Object key;

    public final boolean checked;

    public final OptionStyle style;

    public final CharSequence label;

    public final OptionDetail payload;

    public final OptionDetail extra;

    public final boolean highlighted;

    /**
     * Not a constructor argument, so it starts null; copy() carries it over.
     */
    public Drawable icon;

    /**
     * Set when the option was created without a payload.
     */
    public boolean fallback;

    public CompoundOption(
            CharSequence title,
            CharSequence label,
            OptionDetail payload,
            OptionDetail extra,
            int position,
            Object key,
            boolean checked,
            int groupId,
            OptionStyle style,
            boolean highlighted,
            boolean enabled
    ) {
        super(title, enabled, false, false, position, groupId);
        this.key = key;
        this.checked = checked;
        this.style = style;
        this.payload = payload;
        this.extra = extra;
        this.highlighted = highlighted;
        this.label = label;
        this.fallback = (payload == null);
    }

    /**
     * Ignores checked, label, payload, extra, icon and fallback; two options that differ only in
     * those fields are equal here.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CompoundOption)) return false;
        if (!super.equals(other)) return false;

        CompoundOption that = (CompoundOption) other;

        if (!Intrinsics.areEqual(this.key, that.key))
            return false;

        if (!Intrinsics.areEqual(this.style, that.style))
            return false;

        return (this.highlighted == that.highlighted);
    }

    /**
     * 1231 and 1237 are the values Boolean.hashCode gives for true and false. style is
     * dereferenced directly, so it must be non-null when hashing.
     */
    @Override
    public final int hashCode() {
        int result = position;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + style.hashCode();
        result = 31 * result + (highlighted ? 1231 : 1237);
        return result;
    }

    /**
     * Returns a copy of this option with the checked state inverted.
     */
    public CompoundOption copy() {
        CompoundOption copy = new CompoundOption(
                this.title,
                this.label,
                this.payload,
                this.extra,
                this.position,
                this.key,
                !this.checked,
                this.groupId,
                this.style,
                this.highlighted,
                this.enabled
        );
        copy.icon = icon;
        // The constructor sets fallback from payload; copying it here keeps any later change to
        // the field in the copy.
        copy.fallback = fallback;
        return copy;
    }

    @Override
    public final String toString() {
        // A String key prints as *** and the title is never printed; other keys go through
        // String.valueOf, so a null key prints "null".
        String keyText = (key instanceof String) ? ("***") : String.valueOf(key);
        return "Compound(t=***, id=" + keyText + ", c=" + checked + ")";
    }

    /**
     * Only CompoundOption arguments are accepted; any other entry type throws
     * IllegalArgumentException.
     */
    @Override
    public boolean isContentEqual(MenuEntry newOption) {
        if (!(newOption instanceof CompoundOption))
            throw new IllegalArgumentException("Failed requirement.");
        return (this.checked == ((CompoundOption) newOption).checked)
                && (Intrinsics.areEqual(this.payload, ((CompoundOption) newOption).payload))
                && (this.fallback == ((CompoundOption) newOption).fallback);
    }

    /**
     * The cast means an argument that is not a MenuEntry throws ClassCastException before the
     * requirement check runs.
     */
    @Override
    public boolean contentMatches(Object other) {
        return isContentEqual((MenuEntry) other);
    }
}
