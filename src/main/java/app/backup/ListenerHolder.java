package app.backup;

import java.util.ArrayList;
import java.util.List;

public final class ListenerHolder {
    public final List<Listener> listeners = new ArrayList<>();
}
