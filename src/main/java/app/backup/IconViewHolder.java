/*
 * Holds a home list row's icon and label views, each looked up once by id in the constructor, with
 * the row's item.
 */
package app.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

/** A home list row with an icon beside an item's label. */
public class IconViewHolder extends TileViewHolder {
    public final ImageView icon;
    public final TextView label;
    /**
     * The constructor leaves this null, so getItem returns null until something sets it.
     */
    public LauncherItem item;

    public IconViewHolder(View itemView) {
        super(null, itemView, false);
        this.icon = itemView.findViewById(R.id.row_icon);
        this.label = itemView.findViewById(R.id.row_label);
    }

    @Override
    public LauncherItem getItem() {
        return item;
    }
}
