package app.backup;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The Kotlin class that a Koin definition is keyed by and a lookup asks for; the callers use four names for it. */
public final class KeyFactory {
    private KeyFactory() {
    }

    public static KClass of(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }

    /**
     * key, keyOf and createKey only forward to of and give equal KClass values.
     */
    public static KClass key(Class<?> type) {
        return of(type);
    }

    public static KClass keyOf(Class<?> type) {
        return of(type);
    }

    public static KClass createKey(Class<?> type) {
        return of(type);
    }
}
