/*
 * One shared instance that implements the empty DefaultValues marker.
 */
package app.backup;

public final class Defaults implements DefaultValues {
    public static final Defaults INSTANCE = new Defaults();

    private Defaults() {
    }
}
