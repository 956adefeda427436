package app.backup;

public final class ListItems {
    private ListItems() {
    }

    /** List rows in the order of their view types. */
    public static int compare(BaseItem a, BaseItem b) {
        // Equal layout types compare as 0, so a stable sort keeps their order.
        return Integer.compare(a.getLayoutType(), b.getLayoutType());
    }
}
