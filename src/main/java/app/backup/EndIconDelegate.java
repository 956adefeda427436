package app.backup;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

/** What a text field's end icon does: its art, listeners, animations and accessibility. */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    public final Context context;
    /** The end icon's view. */
    public final View endIconView;

    /**
     * All three are read once from the host here. The delegate keeps these values even if the host
     * later returns others.
     */
    public EndIconDelegate(EndIconHost host) {
        this.textInputLayout = host.getTextInputLayout();
        this.context = host.getContext();
        this.endIconView = host.getEndIconView();
    }

    public abstract int getEndIconDrawableRes();

    public abstract int getContentDescriptionRes();

    public abstract boolean isDropdownPopupActive();

    public abstract AccessibilityManagerCompat.TouchExplorationStateChangeListener getEndIconListener();

    public abstract View.OnFocusChangeListener getOnFocusChangeListener();

    public abstract View.OnClickListener getOnClickListener();

    public abstract void setUpAnimators();

    public abstract void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfoCompat info);

    public abstract void setEditText(EditText text);

    public abstract boolean isDropdownOpen();

    /**
     * The answer depends only on the visibility passed in.
     */
    public abstract boolean isIconVisible(int visibility);

    public abstract void onDetach();

    public abstract void onPostAttach();

    public abstract void onAccessibilityEvent(AccessibilityEvent event);
}
