/*
 * Keeps a growable list of Receiver objects in insertion order; callers add to and read the list
 * directly.
 */
package app.backup;

import java.util.ArrayList;
import java.util.List;

public final class ReceiverHolder {
    public final List<Receiver> receivers = new ArrayList<>();
}
