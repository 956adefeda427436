/*
 * Drives the dropdown-arrow end icon of a TextInputLayout whose edit text must be an
 * AutoCompleteTextView. Touches on the field, icon clicks, accessibility clicks and popup
 * dismissal all lead to toggleDropdownPopup, which flips dropdownOpen and shows or dismisses the
 * popup. setDropdownOpen cancels the fade-in and starts the fade-out, whose end listener sets the
 * icon's checked state and fades it back in, so setUpAnimators must run before any state change.
 * skipNextToggle and lastTouchTime swallow a second toggle that arrives within 300 ms of one
 * already handled.
 */
package app.backup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.textfield.TextInputLayout;

import dralalio.launcher.R;

public final class DropdownMenuEndIconDelegate extends EndIconDelegate {
    public final View.OnClickListener clickListener;
    public final View.OnFocusChangeListener focusListener;
    /**
     * While touch exploration is on, a non-editable field (input type 0) hides the icon from
     * accessibility services; turning exploration off exposes it again.
     */
    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener endIconListener;
    public final int fadeInDuration;
    public final int fadeOutDuration;
    public final TimeInterpolator interpolator;
    /**
     * Null until setEditText runs; only toggleDropdownPopup, onDetach and endIconListener check
     * for null, and the other methods assume it is set.
     */
    public AutoCompleteTextView autoCompleteTextView;
    public AccessibilityManager accessibilityManager;
    public boolean skipNextToggle;
    public long lastTouchTime;
    public boolean dropdownOpen;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;
    public boolean dropdownPopupActive;

    public DropdownMenuEndIconDelegate(
        EndIconHost endIconHost
    ) {
        super(endIconHost);
        this.clickListener = view -> toggleDropdownPopup();
        // Losing focus closes the state and clears skipNextToggle, so the next focus starts with a
        // toggle that is not swallowed.
        this.focusListener = (view, hasFocus) -> {
            textInputLayout.setEndIconActivated(hasFocus);
            if (!hasFocus) {
                setDropdownOpen(false);
                skipNextToggle = false;
            }
        };
        this.endIconListener = enabled -> {
            if (autoCompleteTextView != null && autoCompleteTextView.getInputType() == 0) {
                ViewCompat.setImportantForAccessibility(endIconView, enabled ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        };
        // currentTimeMillis minus MAX_VALUE is negative, so before any touch the window check in
        // toggleDropdownPopup fails and skipNextToggle is cleared.
        this.lastTouchTime = Long.MAX_VALUE;
        // Both durations read the same theme attribute, so when the theme defines it they are
        // equal; 67 and 50 ms apply only as fallbacks.
        this.fadeInDuration = MotionUtils.resolveThemeDuration(endIconHost.getContext(), R.attr.motionDurationShort3, 67);
        this.fadeOutDuration = MotionUtils.resolveThemeDuration(endIconHost.getContext(), R.attr.motionDurationShort3, 50);
        this.interpolator = MotionUtils.resolveThemeInterpolator(endIconHost.getContext(), R.attr.motionEasingLinearInterpolator, AnimationUtils.LINEAR_INTERPOLATOR);
    }

    @Override
    public final int getEndIconDrawableRes() {
        return R.drawable.mtrl_dropdown_arrow;
    }

    @Override
    public final int getContentDescriptionRes() {
        return R.string.exposed_dropdown_menu_content_description;
    }

    @Override
    public final boolean isDropdownPopupActive() {
        return dropdownPopupActive;
    }

    @Override
    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener getEndIconListener() {
        return endIconListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusListener;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public final void setUpAnimators() {
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeIn.setInterpolator(interpolator);
        fadeIn.setDuration(fadeInDuration);
        // One listener serves both animators, so whichever is running writes the icon's alpha.
        ValueAnimator.AnimatorUpdateListener updateListener = animation -> endIconView.setAlpha((Float) animation.getAnimatedValue());
        fadeIn.addUpdateListener(updateListener);
        fadeInAnimator = fadeIn;
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOut.setInterpolator(interpolator);
        fadeOut.setDuration(fadeOutDuration);
        fadeOut.addUpdateListener(updateListener);
        fadeOutAnimator = fadeOut;
        // The checked state changes while the icon is fully faded out, so the arrow flip is hidden
        // before the fade-in; endIconView must implement Checkable or the cast throws.
        AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((Checkable) endIconView).setChecked(dropdownOpen);
                fadeInAnimator.start();
            }
        };
        fadeOut.addListener(endListener);
        // Fetched here, and setEditText, onPostAttach and onAccessibilityEvent dereference it, so
        // this method must run before them.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(
        AccessibilityNodeInfoCompat info) {
        // Input type 0 takes no typed input, so the node is reported as a Spinner.
        if (autoCompleteTextView.getInputType() == 0) {
            info.setClassName(Spinner.class.getName());
        }
        // The hint text is cleared only when the hint is showing.
        if (info.isShowingHintText()) {
            info.setHintText(null);
        }
    }

    @Override
    public final void setEditText(EditText text) {
        if (!(text instanceof AutoCompleteTextView)) {
            // Any other EditText subclass is rejected, since every toggle path relies on
            // showDropDown and dismissDropDown.
            throw new RuntimeException(
                    "EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        }
        autoCompleteTextView = (AutoCompleteTextView) text;
        View.OnTouchListener touchListener = (view, event) -> {
            // On ACTION_UP the field toggles itself and then marks the next toggle within 300 ms
            // as skipped, so the icon click from the same tap does not undo it; returning false
            // leaves normal touch handling in place.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isDropdownPopupActive()) {
                    skipNextToggle = false;
                }
                toggleDropdownPopup();
                skipNextToggle = true;
                lastTouchTime = System.currentTimeMillis();
            }
            return false;
        };
        autoCompleteTextView.setOnTouchListener(touchListener);
        // A popup closed by a tap elsewhere sets the skip flag too, so a tap on the icon that
        // caused the dismissal does not reopen it straight away.
        autoCompleteTextView
            .setOnDismissListener(() -> {
                skipNextToggle = true;
                lastTouchTime = System.currentTimeMillis();
                setDropdownOpen(false);
            });
        autoCompleteTextView.setThreshold(0);
        final TextInputLayout layout = textInputLayout;
        layout.setErrorIconDrawable(null);
        // Matches endIconListener for the state already in effect when the field is attached.
        if (text.getInputType() == 0
                && accessibilityManager.isTouchExplorationEnabled()) {
            ViewCompat.setImportantForAccessibility(endIconView, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        layout.setEndIconVisible(true);
    }

    @Override
    public final boolean isDropdownOpen() {
        return dropdownOpen;
    }

    public final void setDropdownOpen(boolean open) {
        // Equal states do nothing, so repeated calls do not restart the fade.
        if (dropdownOpen != open) {
            dropdownOpen = open;
            // Cancelling the fade-in first keeps the two animators from writing alpha at the same
            // time.
            fadeInAnimator.cancel();
            fadeOutAnimator.start();
        }
    }

    @Override
    public final boolean isIconVisible(int n) {
        // Any nonzero n counts as visible.
        return n != 0;
    }

    @Override
    public final void onDetach() {
        // Guarded because detach can happen before setEditText has supplied a view.
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setOnTouchListener(null);
            autoCompleteTextView.setOnDismissListener(null);
        }
    }

    @Override
    public final void onPostAttach() {
        // Under touch exploration, an editable field whose icon lacks focus has its dropdown
        // dismissed.
        if (accessibilityManager.isTouchExplorationEnabled()) {
            boolean hasInputType = autoCompleteTextView.getInputType() != 0;
            if (hasInputType && !endIconView.hasFocus()) {
                autoCompleteTextView.dismissDropDown();
            }
        }
        // Posting defers the sync until the view has handled its queued work, so isPopupShowing
        // reflects the attached popup; while it shows, the next toggle is swallowed.
        Runnable runnable = () -> {
            boolean showing = autoCompleteTextView.isPopupShowing();
            setDropdownOpen(showing);
            skipNextToggle = showing;
        };
        autoCompleteTextView.post(runnable);
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (accessibilityManager.isEnabled() && autoCompleteTextView.getInputType() == 0) {
            // For example, a focus event with dropdownOpen true and no popup showing keeps the
            // value at 1 and toggles, setting dropdownOpen to false; the same event with
            // dropdownOpen false does nothing.
            int focusEvent = 1;
            // A click always counts. An accessibility-focus event counts only when the state says open
            // but no popup is showing.
            if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED || !dropdownOpen || autoCompleteTextView.isPopupShowing()) {
                focusEvent = 0;
            }
            if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED || focusEvent != 0) {
                toggleDropdownPopup();
                skipNextToggle = true;
                lastTouchTime = System.currentTimeMillis();
            }
        }
    }

    public final void toggleDropdownPopup() {
        if (autoCompleteTextView == null) {
            return;
        }
        long elapsed = System.currentTimeMillis() - lastTouchTime;
        // Elapsed 0 to 300 ms inclusive counts as inside: a call 120 ms after a touch honours
        // skipNextToggle, one 450 ms after clears it and toggles. Negative elapsed counts as
        // outside.
        int outsideWindow = elapsed >= 0 && elapsed <= 300 ? 0 : 1;
        if (outsideWindow != 0) {
            skipNextToggle = false;
        }
        if (!skipNextToggle) {
            setDropdownOpen(!dropdownOpen);
            if (dropdownOpen) {
                // Focus is requested before the popup is shown.
                autoCompleteTextView.requestFocus();
                autoCompleteTextView.showDropDown();
            } else {
                autoCompleteTextView.dismissDropDown();
            }
        } else {
            // A skip is consumed once, so only the first toggle after a handled touch is dropped.
            skipNextToggle = false;
        }
    }
}
