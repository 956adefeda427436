/*
 * Static wrappers over Android locale APIs that parse comma-separated language tags into a
 * LocaleList and set a list as a TextView's text locales.
 */
package app.backup;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleUtil {
    public static LocaleList parseLocaleList(String languageTagsCsv) {
        return LocaleList.forLanguageTags(languageTagsCsv);
    }

    public static void applyTextLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }
}
