/*
 * Binds a list row view by finding its content text view and giving the holder's text view a bold
 * or regular typeface from the shared font set, with flag bits able to override the bold choice.
 */
package app.backup;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.LauncherApplication;
import dralalio.launcher.R;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.koin.core.scope.Scope;

public final class ContentTextHolder extends BaseHolder {
    public final TextView contentTextView;

    public ContentTextHolder(AdapterHost host, View itemView, boolean bold, int flags) {
        super(host, itemView, (flags & 4) != 0);
        // Bit 8 of flags forces the regular face even when bold is asked for; for example, flags
        // 12 also sets bit 4, which the base holder receives, and drops bold.
        boolean useBold = (flags & 8) != 0 ? false : bold;
        this.contentTextView = (TextView) itemView.findViewById(R.id.content_text_view);
        // The font manager comes from the root scope.
        Scope rootScope = LauncherApplication.Companion.getKoin().getScopeRegistry().getRootScope();
        KClass fontServiceKey = Reflection.getOrCreateKotlinClass(FontManager.class);
        FontManager fontService = (FontManager) rootScope.get(fontServiceKey, null, null);
        TextView textView = this.textView;
        Typeface typeface;
        if (useBold) {
            FontSet fontSet = fontService.fontSet;
            typeface = fontSet.boldTypeface.typeface;
        } else {
            FontSet fontSet = fontService.fontSet;
            typeface = fontSet.regularTypeface.typeface;
        }
        textView.setTypeface(typeface);
    }

}
