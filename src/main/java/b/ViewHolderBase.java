package b;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row's holder. */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View view) {
        super(view);
    }
}
