package app.backup;

/** Hears taps on list rows; action tells the kind of row (6 rating, 7 image and text). */
public interface ItemListener {
    void onItemClick(int action, ListItem item);
}
