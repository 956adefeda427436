package app.backup;

import android.view.View;

/** An item of a looping list and the view that shows it. */
public abstract class ItemHelperBase {
    public final View itemView;

    public ItemHelperBase(View itemView) {
        this.itemView = itemView;
    }
}
