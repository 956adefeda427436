package app.backup;

/** A built-in font choice: 0 system, 1 the custom font in hybrid mode, 2 the default (Work Sans), 3 the Pro font. */
public final class FontCategory extends FontOption {
    public final int type;

    public FontCategory(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontCategory && ((FontCategory) other).type == type;
    }

    @Override
    public int hashCode() {
        return type;
    }
}
