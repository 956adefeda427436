package app.backup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's views; [buttons] are the ones whose taps go to the item. */
public abstract class ItemHolder extends RecyclerView.ViewHolder {
    public final View[] buttons;

    protected ItemHolder(View itemView, View... buttons) {
        super(itemView);
        this.buttons = buttons;
    }
}
