package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dralalio.launcher.R;
import dralalio.launcher.settings.SettingsActivity;
import kotlin.jvm.functions.Function1;

/**
 * One settings page: the page builders add rows in display order, {@link #render} shows them as
 * views that open their page, flip their switch or run their listener when tapped.
 */
public class PreferenceScreen implements AdapterHost {
    public final Context context;
    /**
     * Display order; render adds the rows in exactly this order.
     */
    public final ArrayList<PrefItem> items = new ArrayList<>();
    public CharSequence title;
    public int titleRes;
    public int iconRes;
    public boolean showHeader;
    public boolean showDivider;
    public boolean expandable;
    public boolean visible;
    public boolean negativeAction;
    public Object tag;
    public boolean hasCheckbox;
    /** Handed the key of the choice row tapped. */
    public Function1 onReturn;
    public Function1 onDismiss;
    /** Kept as it is when the user comes back to it. */
    public boolean persistent;
    /** False: Back doesn't leave the page; its buttons do. */
    public boolean cancelable = true;
    public boolean showCheckbox;
    /** The page's rows can be checked; its negative button shows. */
    public boolean checkable;
    public boolean showNegative;
    /** The kind of rows the page picks from (e.g. "ICON_PACK"). */
    public String type;
    /** The preview shown over the rows, and whether it is compact. */
    public Object preview;
    public boolean compactPreview;
    /** The page's name in the settings' search and state. */
    public String key;
    /** The page is a single choice: it closes once the choice is made. */
    public boolean checkCallback;
    /** A view shown under the rows, filled in by its builder when the page shows. */
    private int layoutRes;
    private Function1 layoutBuilder;
    /** The rows of a single choice ({@link DialogHelper#addChoice}) and the switches they show. */
    final ArrayList<PrefItem> choices = new ArrayList<>();
    /**
     * Filled by row(), so a choice's switch is only known after the page is rendered.
     */
    private final HashMap<PrefItem, Switch> toggles = new HashMap<>();

    public PreferenceScreen(Context context) {
        this.context = context;
    }

    public final void showPreview(Object preview, boolean compact) {
        this.preview = preview;
        this.compactPreview = compact;
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    public final void setHeader(CharSequence title) {
        this.title = title;
        this.showHeader = true;
    }

    public final void add(PrefItem item) {
        items.add(item);
    }

    /** Adds a row that opens the given page. */
    public final void add(PreferenceScreen page) {
        // No key: setItemEnabled can never reach this row.
        PrefItem item = new PrefItem(null);
        // Title copied now; a later change to the page's title isn't seen by this row.
        item.title = page.title;
        item.titleRes = page.titleRes;
        item.iconRes = page.iconRes;
        // The context must be a SettingsActivity, else the tap throws ClassCastException.
        item.onClick = event -> ((SettingsActivity) context).open(page);
        items.add(item);
    }

    public final void addDivider() {
        // No title and titleRes 0 is what render draws as a divider line.
        items.add(new PrefItem(null));
    }

    public final void addButton(CharSequence title, CharSequence summary, ViewClickListener listener) {
        PrefItem item = new PrefItem(null);
        item.title = title;
        item.summary = summary;
        item.onClick = listener;
        items.add(item);
    }

    public final void addButton(CharSequence title, ViewClickListener listener) {
        addButton(title, null, listener);
    }

    /** Opens the page in the settings. */
    public final void show() {
        ((SettingsActivity) context).open(this);
    }

    /** Adds the page's checkbox row, titled with the label or else the page's title; a tap hands its new state to the listener. */
    public final void setCheckbox(boolean checked, CharSequence label, Function1 listener) {
        PrefItem item = new PrefItem(null);
        // Falls back to the page title as it is at this call.
        item.title = label != null ? label : title;
        item.checked = checked;
        // event.checked is the state after the tap's flip, not before.
        item.onClick = event -> listener.invoke(event.checked);
        items.add(item);
        ((SettingsActivity) context).reopen(this);
    }

    /** Enables or disables the row with the key. */
    public final void setItemEnabled(Object key, boolean enabled) {
        for (PrefItem item : items) {
            // key must not be null; every row with the key changes, not just the first.
            if (key.equals(item.key)) {
                item.enabled = enabled;
            }
        }
    }

    public final void setLayout(int layoutRes, Function1 builder) {
        // builder must be set whenever layoutRes is nonzero; render invokes it unchecked.
        this.layoutRes = layoutRes;
        this.layoutBuilder = builder;
    }

    /** Adds a row with the key, titled by the title or else the key (with neither, a divider); a tap hands the key to the action. */
    public final void addEntry(Object key, CharSequence title, Function1 action) {
        PrefItem item = new PrefItem(null);
        // E.g. key 7 and no title gives "7"; both null stays null and renders as a divider.
        item.title = title != null || key == null ? title : String.valueOf(key);
        // The key is captured here, so a tap hands this same object to the action.
        item.onClick = event -> action.invoke(key);
        items.add(item);
    }

    public final Drawable iconAction(int iconRes) {
        return ContextCompat.getDrawable(context, iconRes);
    }

    public final void addLinkButton(CharSequence text, ViewClickListener listener) {
        addButton(text, listener);
    }

    /** The two buttons of a setting that is on ("keep enabled", "disable") or off ("enable", "keep disabled"); the action gets the new state. */
    public final void addEnableButtons(boolean enabled, Function1 callback, Function1 action) {
        // Both buttons call action, never callback: the first with true, the second with false.
        addButton(context.getText(enabled ? R.string.button_keep_enabled : R.string.button_enable), event -> action.invoke(true));
        addButton(context.getText(enabled ? R.string.button_disable : R.string.button_keep_disabled), event -> action.invoke(false));
    }

    public final StyledIcon optionAt(int iconRes) {
        return new StyledIcon(ContextCompat.getDrawable(context, iconRes), null, 1F, null, 0);
    }

    public final View render() {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // A header needs a title; showHeader alone draws nothing.
        if (showHeader && title != null) {
            TextView header = new TextView(context);
            header.setText(title);
            header.setTextSize(22);
            header.setPadding(32, 32, 32, 16);
            list.addView(header);
        }
        for (PrefItem item : items) {
            // No line above the first view; with a header shown, one sits between it and the first
            // row.
            if (showDivider && list.getChildCount() > 0) {
                list.addView(divider());
            }
            // A row with no text becomes a divider, so its icon, switch and listeners are never
            // shown.
            list.addView(item.title == null && item.titleRes == 0 ? divider() : row(item));
        }
        if (layoutRes != 0) {
            // Inflated against list for its layout params, but attached only after the builder has
            // filled it.
            View content = LayoutInflater.from(context).inflate(layoutRes, list, false);
            layoutBuilder.invoke(content);
            list.addView(content);
        }
        ScrollView scroll = new ScrollView(context);
        // A ScrollView takes a single child, so all rows go into one LinearLayout.
        scroll.addView(list);
        return scroll;
    }

    private View divider() {
        View line = new View(context);
        // ARGB: black at alpha 0x1F of 0xFF, about 12% opaque.
        line.setBackgroundColor(0x1F000000);
        // Height 2 is in pixels, not dp, so the line gets thinner on dense screens.
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        return line;
    }

    /** Checks the chosen row of the choice and unchecks the others. */
    final void choose(PrefItem chosen) {
        for (PrefItem choice : choices) {
            // Reference equality; a chosen row not in choices leaves every choice unchecked.
            choice.checked = choice == chosen;
            Switch toggle = toggles.get(choice);
            // Unrendered rows have no switch; they pick up checked when next rendered, unless
            // stored overrides it.
            if (toggle != null) {
                toggle.setChecked(choice.checked);
            }
        }
    }

    private View row(PrefItem item) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(32, 24, 32, 24);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // An explicit icon wins over iconRes; with neither, no image view is added.
        StyledIcon icon = item.icon != null ? item.icon : item.iconRes != 0 ? optionAt(item.iconRes) : null;
        if (icon != null) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(new LinearLayout.LayoutParams(72, 72));
            icon.applyTo(image);
            row.addView(image);
        }
        View texts = LayoutInflater.from(context).inflate(R.layout.content_text_item, row, false);
        // The text is indented only when an icon precedes it.
        texts.setPadding(icon != null ? 32 : 0, 0, 0, 0);
        ContentTextHolder holder = new ContentTextHolder(this, texts, item.header, 0);
        // Reached only with a title or a nonzero titleRes, so getText never gets id 0.
        holder.textView.setText(item.title != null ? item.title : context.getText(item.titleRes));
        CharSequence summary = item.summary != null ? item.summary : item.summaryRes != 0 ? context.getText(item.summaryRes) : null;
        if (summary != null) {
            holder.contentTextView.setText(summary);
            holder.contentTextView.setVisibility(View.VISIBLE);
        }
        row.addView(texts);
        Switch toggle = null;
        if (item.stored != null) {
            // stored overrides checked on every render, so the switch shows the saved state.
            item.checked = item.stored.invoke();
        }
        if (item.checked != null) {
            toggle = new Switch(context);
            toggle.setChecked(item.checked);
            // Not clickable: only the row's tap flips it, keeping a single click path.
            toggle.setClickable(false);
            row.addView(toggle);
            // Remembered so choose can update a rendered switch in place.
            toggles.put(item, toggle);
        }
        row.setEnabled(item.enabled);
        if (item.typeface != null) {
            holder.textView.setTypeface(item.typeface);
        }
        if (item.onLongClick != null) {
            row.setOnLongClickListener(view -> {
                item.onLongClick.invoke(view);
                // Returning true consumes the long press, so no click follows it.
                return true;
            });
        }
        if (item.onClick != null) {
            // A null switch means checked is null, so no flip and the event carries false.
            final Switch shown = toggle;
            row.setOnClickListener(view -> {
                if (shown != null) {
                    // Flipped before onClick so the listener sees the new state.
                    item.checked = !item.checked;
                    shown.setChecked(item.checked);
                }
                item.onClick.onClick(new ClickEvent(view, item.checked != null && item.checked));
            });
        }
        return row;
    }
}
