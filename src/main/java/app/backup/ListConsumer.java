/*
 * A single-method callback that receives a raw List.
 */
package app.backup;

import java.util.List;

public interface ListConsumer {
    void accept(List list);
}
