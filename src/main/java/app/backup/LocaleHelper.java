/*
 * A member-less singleton whose private constructor leaves Companion as its only instance.
 */
package app.backup;

public final class LocaleHelper {
    public static final LocaleHelper Companion = new LocaleHelper();

    private LocaleHelper() {
    }
}
