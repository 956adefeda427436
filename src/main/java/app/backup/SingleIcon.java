/*
 * Wraps a single Drawable as a value whose equality and hash both come from that drawable.
 */
package app.backup;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class SingleIcon
{
    public final Drawable icon;

    public SingleIcon(Drawable icon)
    {
        this.icon = icon;
    }

    @Override
    public final String toString()
    {
        return "SingleIcon(icon=" + this.icon + ")";
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof SingleIcon))
        {
            return false;
        }

        SingleIcon otherIcon = (SingleIcon)other;

        // areEqual compares the icons null-safely, so two null icons count as equal.
        if (!Intrinsics.areEqual(this.icon, otherIcon.icon))
        {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        // Here icon is dereferenced directly, so hashing needs a non-null icon.
        return this.icon.hashCode();
    }
}
