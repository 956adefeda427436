package app.backup;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

/**
 * Holds a row's views; the row's main text is its header text view.
 */
public abstract class BaseHolder {
    public final TextView textView;

    public BaseHolder(AdapterHost host, View itemView, boolean inPopup) {
        this.textView = itemView.findViewById(R.id.header_text_view);
    }
}
