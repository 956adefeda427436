/*
 * Maps a RecyclerView view type to a freshly built tile view holder. createViewHolder tests the
 * type against each code in turn with TileType.matches, and the first match picks the holder
 * class, the layout inflated into the RecyclerView, and the flags and numbers handed to that
 * holder's constructor. Some holders receive the RecyclerView itself instead of an inflated view,
 * and only the feed preview and the type 54 widget get the EventProvider. Code 1 is checked last;
 * a type matching none of the codes raises SwitchCaseException carrying that type.
 */
package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Creates the view holder that matches a tile view type.
 */
public final class TileFactory {
    /**
     * Returns a new holder on every call, so each created holder owns a separately inflated view.
     * The host goes to every holder, while recyclerView serves either as the parent for
     * ViewInflater.inflate or as a constructor argument for holders that are not given a layout
     * here.
     */
    public static TileViewHolder createViewHolder(final TileHost host,
                                                  final RecyclerView recyclerView, final int viewType,
                                                  final EventProvider eventProvider) {
        // Assigned once by whichever branch matches; the final else either assigns it or throws,
        // so it is always set when the method returns.
        TileViewHolder viewHolder;
        // Type 0 differs from type 52 only in its layout and its second flag, true here and false
        // there; type 55 uses the same six-argument form with the popup layout and 4.
        if (TileType.matches(viewType, 0)) {
            viewHolder = new DefaultTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_default),
                    false,
                    true,
                    false,
                    20
            );
        } else if (TileType.matches(viewType, 40)) {
            // Type 40 wraps the padding layout in the base TileViewHolder with false; type 57 does
            // the same for the popup widget placeholder with true.
            viewHolder = new TileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_padding),
                    false
            );
        } else if (TileType.matches(viewType, 43)) {
            // Types 43 and 62 share NotificationPreviewViewHolder: this home variant passes false,
            // 2, false and 48, the popup variant true, 3, true and 16.
            viewHolder = new NotificationPreviewViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_notification_preview),
                    false,
                    2,
                    false,
                    48
            );
        } else if (TileType.matches(viewType, 45)) {
            // Types 45, 42, 58 and 69 pass the RecyclerView and no inflated layout, as do the
            // feed, interactive, event and dismiss holders further down.
            viewHolder = new CompositeTileViewHolder(
                    host,
                    recyclerView
            );
        } else if (TileType.matches(viewType, 4)) {
            // Type 4 inflates the same home_tile_default layout as type 0 but uses the
            // five-argument constructor with 4, false and 24; type 1 at the end passes 2 in place
            // of 4.
            viewHolder = new DefaultTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_default),
                    4,
                    false,
                    24
            );
        } else if (TileType.matches(viewType, 2)) {
            // Types 2 and 5 inflate the same secondary-text layout and differ only in the integer,
            // 2 versus 4; type 3 passes 2 with the indented layout.
            viewHolder = new SecondaryTextViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_secondary_text),
                    2
            );
        } else if (TileType.matches(viewType, 5)) {
            viewHolder = new SecondaryTextViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_secondary_text),
                    4
            );
        } else if (TileType.matches(viewType, 42)) {
            viewHolder = new UnreadNotificationViewHolder(
                    host,
                    recyclerView
            );
        } else if (TileType.matches(viewType, 41)) {
            // Type 41 is one of only two branches that forward the caller's EventProvider; the
            // other is type 54.
            viewHolder = new FeedPreviewViewHolder(
                    host,
                    recyclerView,
                    eventProvider
            );
        } else if (TileType.matches(viewType, 46)) {
            // Kept in a local so the view can be adjusted before the holder wraps it.
            final View tileRoot = ViewInflater.inflate(
                    recyclerView,
                    R.layout.home_tile_section_header
            );
            // Runs only when ApiLevels.isApi28OrLater is set; on other levels the inflated header
            // is used unchanged.
            if (ApiLevels.isApi28OrLater) {
                SectionHeaderSupport.apply(tileRoot);
            }
            // Types 46, 66, 50, 51, 63 and 64 all use TextTileViewHolder; 46 and 66 pass false,
            // the popup and sheet-button types pass true.
            viewHolder = new TextTileViewHolder(
                    host,
                    tileRoot,
                    false
            );
        } else if (TileType.matches(viewType, 60)) {
            // Types 60 and 70 both build HeadlineViewHolder from different layouts, with false and
            // 8 here and true and 4 for type 70.
            viewHolder = new HeadlineViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_headline),
                    false,
                    8
            );
        } else if (TileType.matches(viewType, 48)) {
            // Types 48 and 49 differ only in the boolean given to InteractiveItemViewHolder, false
            // here and true for 49; types 44 and 65 follow the same pattern with
            // EventItemViewHolder.
            viewHolder = new InteractiveItemViewHolder(
                    host,
                    recyclerView,
                    false
            );
        } else if (TileType.matches(viewType, 49)) {
            viewHolder = new InteractiveItemViewHolder(
                    host,
                    recyclerView,
                    true
            );
        } else if (TileType.matches(viewType, 59)) {
            // The delete icon is resolved against the RecyclerView's context, so it follows that
            // context's theme; AppCompatResources may return null, and the result is passed to the
            // holder as is.
            final Context context = recyclerView.getContext();
            final Drawable drawable = AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_ip_act_delete
            );
            viewHolder = new DismissButtonViewHolder(
                    host,
                    recyclerView,
                    drawable
            );
        } else if (TileType.matches(viewType, 44)) {
            viewHolder = new EventItemViewHolder(
                    host,
                    recyclerView,
                    false
            );
        } else if (TileType.matches(viewType, 65)) {
            viewHolder = new EventItemViewHolder(
                    host,
                    recyclerView,
                    true
            );
        } else if (TileType.matches(viewType, 66)) {
            viewHolder = new TextTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.dialog_sheet_header),
                    false
            );
        } else if (TileType.matches(viewType, 67)) {
            // Type 67 passes the same arguments as type 52 and differs only in using the calendar
            // button layout.
            viewHolder = new DefaultTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.calendar_tile_button),
                    false,
                    false,
                    false,
                    20
            );
        } else if (TileType.matches(viewType, 47)) {
            // Type 47 is the popup counterpart of type 4: the five-argument constructor with 3,
            // true and 8 on the popup default layout.
            viewHolder = new DefaultTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.popup_tile_default),
                    3,
                    true,
                    8
            );
        } else if (TileType.matches(viewType, 50)) {
            viewHolder = new TextTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.popup_tile_empty_state),
                    true
            );
        } else if (TileType.matches(viewType, 62)) {
            viewHolder = new NotificationPreviewViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.popup_tile_notification_preview),
                    true,
                    3,
                    true,
                    16
            );
        } else if (TileType.matches(viewType, 51)) {
            viewHolder = new TextTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_text_only),
                    true
            );
        } else if (TileType.matches(viewType, 52)) {
            viewHolder = new DefaultTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_custom_icon),
                    false,
                    false,
                    false,
                    20
            );
        } else if (TileType.matches(viewType, 53)) {
            // Type 53 builds its holder from just the host and the widget preview view, with no
            // flags.
            viewHolder = new WidgetPreviewViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_widget_preview)
            );
        } else if (TileType.matches(viewType, 54)) {
            // Type 54 passes false and 8, while type 56 inflates the same widget layout and passes
            // true and 4.
            viewHolder = new WidgetViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_widget),
                    eventProvider,
                    false,
                    8
            );
        } else if (TileType.matches(viewType, 55)) {
            viewHolder = new DefaultTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.popup_tile_default),
                    false,
                    true,
                    true,
                    4
            );
        } else if (TileType.matches(viewType, 56)) {
            // Unlike type 54, this widget holder gets no host provider.
            viewHolder = new WidgetViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_widget),
                    null,
                    true,
                    4
            );
        } else if (TileType.matches(viewType, 57)) {
            viewHolder = new TileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.popup_tile_widget_placeholder),
                    true
            );
        } else if (TileType.matches(viewType, 58)) {
            viewHolder = new AttachmentPreviewViewHolder(
                    host,
                    recyclerView
            );
        } else if (TileType.matches(viewType, 3)) {
            viewHolder = new SecondaryTextViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_indented),
                    2
            );
        } else if (TileType.matches(viewType, 63)) {
            viewHolder = new TextTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.dialog_sheet_button_positive),
                    true
            );
        } else if (TileType.matches(viewType, 64)) {
            viewHolder = new TextTileViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.dialog_sheet_button_negative),
                    true
            );
        } else if (TileType.matches(viewType, 68)) {
            // Kept in a local because the animation view inside it is set up after the holder is
            // built.
            final View view = ViewInflater.inflate(
                    recyclerView,
                    R.layout.home_tile_loading
            );
            viewHolder = new LoadingViewHolder(
                    host,
                    view,
                    false
            );
            // home_tile_loading must contain a LottieAnimationView with id animation_view;
            // otherwise findViewById returns null and the next call throws NullPointerException.
            final LottieAnimationView animationView = view.findViewById(R.id.animation_view);
            // The animation is loaded, prepared through LottieViews and started here, once per
            // created holder, not each time a tile is bound.
            animationView.setAnimation(R.raw.loading_animation);
            LottieViews.prepare(animationView);
            animationView.playAnimation();
        } else if (TileType.matches(viewType, 69)) {
            viewHolder = new SheetChoiceViewHolder(
                    host,
                    recyclerView
            );
        } else if (TileType.matches(viewType, 70)) {
            viewHolder = new HeadlineViewHolder(
                    host,
                    ViewInflater.inflate(recyclerView, R.layout.home_tile_new_year_total_usage),
                    true,
                    4
            );
        } else {
            // Code 1 is the last accepted type; any other unmatched viewType throws
            // SwitchCaseException wrapping new TileType(viewType), so a new tile type needs its
            // own branch above.
            if (!TileType.matches(viewType, 1)) {
                throw new SwitchCaseException(new TileType(viewType));
            }
            // default tile whose header may wrap onto a second line
            final View headerTile = ViewInflater.inflate(
                    recyclerView,
                    R.layout.home_tile_default
            );
            ((TextView) headerTile.findViewById(R.id.header_text_view)).setMaxLines(2);
            // Shares type 4's layout, but the header is capped at two lines before the holder
            // takes the view, and the constructor gets 2 instead of 4.
            viewHolder = new DefaultTileViewHolder(
                    host,
                    headerTile,
                    2,
                    false,
                    24
            );
        }

        return viewHolder;
    }
}
