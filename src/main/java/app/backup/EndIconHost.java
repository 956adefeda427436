package app.backup;

import android.content.Context;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/** The end part of a text field, which hands its end icon delegate the field and the icon view. */
public interface EndIconHost {
    /**
     * EndIconDelegate reads all three getters once, in its constructor.
     */
    Context getContext();

    TextInputLayout getTextInputLayout();

    View getEndIconView();
}
