/*
 * List item that shows a fixed text in a TextViewHolder, reports the item type it was given, and
 * orders itself against other items through ListItems.compare.
 */
package app.backup;

import b.TextViewHolder;

public final class TextListItem
extends BaseItem
implements TypedItem
{
    public final CharSequence text;
    public final ItemType itemType;

    @Override
    public final ItemType getType() {
        return itemType;
    }

    public TextListItem(CharSequence text, TextItemType itemType) {
        super(66);
        ViewTypes.Companion.getClass();
        this.text = text;
        this.itemType = itemType;
    }

    @Override
    public final void bind(ItemHolder holder) {
        // Binding to any other holder type throws IllegalArgumentException, so this item must be
        // paired with a TextViewHolder.
        if (!(holder instanceof TextViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        TextViewHolder textHolder = (TextViewHolder) holder;
        textHolder.textView.setText(text);
    }

    @Override
    public final int compareTo(Object other) {
        return ListItems.compare(this, (BaseItem) other);
    }
}
