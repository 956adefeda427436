/*
 * Exposes a shared instance whose getFlags reads a fresh value from FlagsProvider on every call.
 */
package app.backup;

public final class FlagsHolder {

    public static final java.util.function.Supplier supplier = FlagsImpl::new;

    public static final FlagsHolder INSTANCE = new FlagsHolder();

    public final int getFlags() {
        return FlagsProvider.read();
    }
}
