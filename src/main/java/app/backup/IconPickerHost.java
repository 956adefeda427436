/*
 * Declares four operations a host implements: open a Uri, return a PickerContext, set a title
 * resource, and restore state from a Bundle.
 */
package app.backup;

import android.net.Uri;
import android.os.Bundle;

public interface IconPickerHost {
    void openUri(Uri uri);

    PickerContext getAppPickerContext();

    void setTitleRes(int titleRes);

    void restoreState(Bundle savedInstanceState);
}
