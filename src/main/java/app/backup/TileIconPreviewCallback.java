/*
 * Fills the carousel with one ImageView per icon resource. A tap reports that icon's position in
 * iconResources to the listener.
 */
package app.backup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Fills the tile icon preview carousel (kind 6): one image per icon; a tap picks it. */
public final class TileIconPreviewCallback {
    public final TileHandler handler;
    public final int kind;
    public final TileListener listener;

    public TileIconPreviewCallback(TileHandler handler, int kind, TileListener listener) {
        this.handler = handler;
        this.kind = kind;
        this.listener = listener;
    }

    public void bind(View root) {
        // The root must be a ViewGroup. Images are appended after any children it already has.
        ViewGroup carousel = (ViewGroup) root;
        int index = 0;
        for (int iconRes : handler.iconResources()) {
            ImageView image = new ImageView(root.getContext());
            image.setImageResource(iconRes);
            // A fresh local each pass, so each click lambda keeps its own index: the third icon
            // reports 2.
            int picked = index++;
            image.setOnClickListener(view -> listener.onTileIconPicked(picked));
            carousel.addView(image);
        }
    }
}
