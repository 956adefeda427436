package backup;

import java.util.List;

/** A queue's items. */
public interface ItemQueue {
    List getItems();

    boolean hasSingleItem();
}
