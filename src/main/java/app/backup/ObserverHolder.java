/*
 * Keeps a mutable, initially empty list of this package's Observer instances.
 */
package app.backup;

import java.util.ArrayList;
import java.util.List;

public final class ObserverHolder {
    public final List<Observer> observers = new ArrayList<>();
}
