/*
 * Copies an Android LocaleList into a java.util List, keeping the index order.
 */
package app.backup;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocaleListConverter {
    private LocaleListConverter() {
    }

    /** The locales in their order of preference. */
    public static List<Locale> fromLocales(LocaleList locales) {
        List<Locale> list = new ArrayList<>();
        // An empty LocaleList gives an empty, mutable ArrayList rather than failing.
        for (int i = 0; i < locales.size(); i++) {
            list.add(locales.get(i));
        }
        return list;
    }
}
