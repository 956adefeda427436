/*
 * Holds one SessionSource in the final field client.
 */
package app.backup;

public final class ClientHolder {
    public final SessionSource client;

    public ClientHolder(SessionSource client) {
        this.client = client;
    }
}
