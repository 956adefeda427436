/*
 * A session source that keeps its sessions in a public, mutable list.
 */
package app.backup;

import java.util.ArrayList;
import java.util.List;

public final class SessionClient implements SessionSource {
    public final List<Session> sessions = new ArrayList<>();
}
