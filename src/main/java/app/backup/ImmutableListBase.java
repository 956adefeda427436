package app.backup;

import java.util.AbstractList;

/** A list that can't be changed; a partial view shares its storage with a larger structure. */
public abstract class ImmutableListBase extends AbstractList {
    public abstract boolean isPartialView();
}
