package app.backup;

import android.content.res.ColorStateList;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Hears when a node becomes the shown one. */
public interface Callbacks {
    void onNodeAttached(NodeBase node);

    /** Colours the home screen's button with the theme's palette: the accent behind, the text colour on it. */
    default void apply(FloatingActionButton button, TonePalette palette) {
        // Both tints are single colours, so every state of the button shows the same ones.
        button.setBackgroundTintList(ColorStateList.valueOf(palette.lightTone));
        button.setImageTintList(ColorStateList.valueOf(palette.textColor));
    }
}
