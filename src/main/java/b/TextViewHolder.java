/*
 * Holder that hands its TextView to ViewHolderBase and also keeps its own typed reference to it.
 */
package b;

import android.widget.TextView;

public final class TextViewHolder extends ViewHolderBase {
    public final TextView textView;

    public TextViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
