package app.backup;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

/** A tile's holder (TileFactory); its header, where the layout has one, shows the tile's text. */
public class TileViewHolder extends ItemHolder {
    public final TileHost host;
    public final boolean popup;
    public final TextView header;

    public TileViewHolder(TileHost host, View view, boolean popup) {
        super(view);
        this.host = host;
        this.popup = popup;
        // Null when the layout has no header_text_view, so check it before setting text.
        this.header = view.findViewById(R.id.header_text_view);
    }
}
