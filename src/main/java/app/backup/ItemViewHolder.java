/*
 * Holds and fills the views of one list row, with the layout chosen by viewType. The constructor
 * looks up the icon, title and subtitle views by id: types 1 and 2 use the review ids, and every
 * other value uses the header, secondary-text and icon ids. bind then casts the ListItem by the
 * same viewType: 0 to BenefitItem, 1 to ReviewStarsRow, and anything else to ReviewRow. The
 * holder's viewType and the bound item's class must agree, or the cast throws ClassCastException.
 */
package app.backup;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dralalio.launcher.R;

public final class ItemViewHolder extends BaseViewHolder {
    public static final int DEFAULT_CATEGORY = 0;
    public final ImageView iconView;
    public final ItemListener listener;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Decides both which ids the constructor looks up and which ListItem subclass bind casts to,
     * so it must not change after construction.
     */
    public final int viewType;

    public ItemViewHolder(ItemListener itemListener, View view, int viewType) {
        super(view);
        this.viewType = viewType;
        // Cases 1 and 2 look up the same ids; 0 and any unknown value fall to the default branch.
        switch (this.viewType) {
            case 1:
                this.listener = itemListener;
                this.iconView = (ImageView) view.findViewById(R.id.review_author_icon);
                this.titleView = (TextView) view.findViewById(R.id.review_author_name);
                this.subtitleView = (TextView) view.findViewById(R.id.review_text);
                return;
            case 2:
                this.listener = itemListener;
                this.iconView = (ImageView) view.findViewById(R.id.review_author_icon);
                this.titleView = (TextView) view.findViewById(R.id.review_author_name);
                this.subtitleView = (TextView) view.findViewById(R.id.review_text);
                return;
            default:
                this.listener = itemListener;
                this.titleView = (TextView) view.findViewById(R.id.header_text_view);
                this.subtitleView = (TextView) view.findViewById(R.id.secondary_text_view);
                this.iconView = (ImageView) view.findViewById(R.id.icon_image_view);
                return;
        }
    }

    @Override // app.backup.BaseViewHolder
    public final void bind(ListItem itemModel) {
        ItemListener itemListener = this.listener;
        TextView textView = this.subtitleView;
        ImageView imageView = this.iconView;
        TextView titleView = this.titleView;
        switch (this.viewType) {
            // Benefit row: the subtitle may hold clickable spans, and the icon is set even when
            // the subtitle is hidden.
            case 0:
                BenefitItem textItem = (BenefitItem) itemModel;
                titleView.setText(textItem.title);
                CharSequence subtitle = textItem.subtitle;
                // A subtitle counts as present only if it is non-null and non-empty; otherwise the
                // view is set to GONE.
                boolean hasSubtitle = true ^ (subtitle == null || subtitle.length() == 0);
                textView.setVisibility(hasSubtitle ? View.VISIBLE : View.GONE);
                if (hasSubtitle) {
                    // LinkMovementMethod makes link spans in the subtitle respond to taps, and
                    // BufferType.SPANNABLE keeps those spans on the stored text.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    textView.setText(subtitle, TextView.BufferType.SPANNABLE);
                }
                imageView.setImageDrawable(textItem.icon);
                return;
            case 1:
                // The title becomes the author name, a newline, then a row of star glyphs, each
                // drawn by a StarSpan over a single space character.
                ReviewStarsRow ratingItem = (ReviewStarsRow) itemModel;
                imageView.setImageDrawable(ratingItem.icon);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(ratingItem.title);
                spannableStringBuilder.append('\n');
                // The loop always draws exactly five stars; for example, filledCount 3 gives three
                // filled stars then two empty ones, a count of 5 or more fills all of them, and 0
                // or less fills none.
                for (int i = 0; i < 5; i++) {
                    Drawable star = i < ratingItem.filledCount ? ratingItem.filledStar : ratingItem.emptyStar;
                    spannableStringBuilder.append(" ", new StarSpan(star, 1.8f, false), 0);
                }
                titleView.setText(spannableStringBuilder);
                textView.setText(ratingItem.subtitle);
                // Expanded rows show the whole text; collapsed rows stop at three lines and end
                // with an ellipsis.
                if (ratingItem.expanded) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setEllipsize(null);
                } else {
                    textView.setMaxLines(3);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                // A new listener is attached on every bind, so a recycled row never keeps the item
                // it showed before; star rows pass code 6 and plain review rows pass code 7.
                itemView.setOnClickListener(new ItemClickListener(itemListener, 6, ratingItem));
                return;
            // Handles viewType 2 and every other value except 0 and 1.
            default:
                ReviewRow imageTextItem = (ReviewRow) itemModel;
                imageView.setImageDrawable(imageTextItem.icon);
                titleView.setText(imageTextItem.title);
                textView.setText(imageTextItem.subtitle);
                if (imageTextItem.expanded) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setEllipsize(null);
                } else {
                    textView.setMaxLines(3);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                }
                itemView.setOnClickListener(new ItemClickListener(itemListener, 7, imageTextItem));
                return;
        }
    }
}
