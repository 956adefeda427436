/*
 * Holds one session's stored status in an Info value that is built once in the constructor and
 * cannot change afterwards.
 */
package app.backup;

public final class SessionEntry {
    public final Info info;

    public SessionEntry(int status) {
        this.info = new Info(status);
    }

    /** The session's stored status. */
    public static final class Info {
        public final int status;

        public Info(int status) {
            this.status = status;
        }
    }
}
