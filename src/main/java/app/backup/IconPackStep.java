/*
 * Works as a one-argument Kotlin function that fills in an icon customisation UI. invoke chooses a
 * path from kind. Kind 0 sets up the default-icon dialog on a DialogBuilder. Kind 1 builds the
 * material shade and thickness screen on a PreferenceScreen, and any other kind builds the outline
 * fill type and thickness screen. The seven Object fields are shared slots whose real types depend
 * on kind, so each branch casts them differently.
 */
package app.backup;

import android.content.Context;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;
import dralalio.launcher.icon.icon_pack.nld_icon_pack.NldConfig;

import java.io.Serializable;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IconPackStep extends Lambda implements Function1 {

    /**
     * Holds an IconCustomizer for the screen kinds and a DialogListener for kind 0.
     */
    public final Object owner;
    /**
     * Holds the Collection given to the preview task, or IconPackSettings for kind 0.
     */
    public final Object config;
    public final Serializable selection;
    /**
     * Holds the NldConfig.Outline or NldConfig.Material whose current values preselect the
     * choices, or IconPackInfo for kind 0.
     */
    public final Object preview;
    /**
     * Holds the OptionStyle for the first choice group, or the preview Drawable for kind 0.
     */
    public final Object iconDrawable;
    /**
     * Holds the OptionStyle for the thickness group, or the IconFilter handed to the apply task
     * for kind 0.
     */
    public final Object filter;
    /**
     * Holds the StepHost given to the continue action, or the ComponentImpl given to the keep task
     * for kind 0.
     */
    public final Object host;

    /**
     * Picks the branch in invoke and build: 0 for the dialog, 1 for material, and any other value
     * for outline.
     */
    public final int kind;

    public IconPackStep(final Object owner,
                        final Object config,
                        final Serializable selection,
                        final Object preview,
                        final Object iconDrawable,
                        final Object filter,
                        final Object host,
                        final int kind) {
        // Declares arity 1 to the Kotlin Lambda base, matching the single-argument invoke.
        super(1);
        this.kind              = kind;
        this.owner             = owner;
        this.config            = config;
        this.selection         = selection;
        this.preview           = preview;
        this.iconDrawable      = iconDrawable;
        this.filter            = filter;
        this.host              = host;
    }

    /**
     * The switch has no case 0, so every kind except 1 lands on the outline branch; invoke handles
     * kind 0 itself and never calls this for it.
     */
    public final void build(final PreferenceScreen preferenceScreen) {
        switch (this.kind) {
            default: {
                preferenceScreen.cancelable = false;
                final Context context = preferenceScreen.context;
                preferenceScreen.setTitle(context.getText(R.string.anycons_customize_title));
                preferenceScreen.checkCallback = true;
                preferenceScreen.showCheckbox = true;
                final IconCustomizer customizer = (IconCustomizer) this.owner;
                final ValueHolder valueHolder = (ValueHolder) this.selection;
                // One PreviewState is built per screen and passed to every select handler below,
                // so any pick refreshes this same preview.
                final PreviewState previewState = new PreviewState(new OutlinePreviewTask(customizer, (Collection) this.config, valueHolder, null));
                PreviewBinding.bind(preferenceScreen, previewState, customizer.value);
                DialogHelper.addHeader(preferenceScreen, context.getText(R.string.anycons_outline_type));
                final NldConfig.Outline outlineConfig = (NldConfig.Outline) this.preview;
                final OptionStyle fillTypeStyle = (OptionStyle) this.iconDrawable;
                // Adds one choice per FillType entry in declaration order, and only the entry
                // equal to the config's current fillType starts selected.
                for (final NldConfig.Outline.FillType type : NldConfig.Outline.FillType.getEntries()) {
                    final CharSequence text = context.getText(type.getNameRes());
                    // The trailing ints pick behaviours inside the load and select handlers, and
                    // each group has its own pair. Outline fill type uses 6 and 2, outline
                    // thickness 7 and 3, material shade 4 and 0, and material thickness 5 and 1.
                    final LaunchActionCoroutine loadAction = new LaunchActionCoroutine(customizer, valueHolder, type, null, 6);
                    final OptionSelectHandler selectAction = new OptionSelectHandler(type, valueHolder, preferenceScreen, previewState, 2);
                    final boolean selected = type == outlineConfig.fillType;
                    final boolean highlighted = false;
                    final int flags = 68;
                    DialogHelper.addChoice(preferenceScreen, type, text, null, loadAction, selectAction, selected, highlighted, fillTypeStyle, flags);
                }
                DialogHelper.addHeader(preferenceScreen, context.getText(R.string.anycons_material_line_thickness));
                final OptionStyle thicknessStyle = (OptionStyle) this.filter;
                // Outline thickness choices follow the same pattern, with selection preset from
                // outlineConfig.thickness.
                for (final NldConfig.Outline.Thickness thickness : NldConfig.Outline.Thickness.getEntries()) {
                    final CharSequence text = context.getText(thickness.getNameRes());
                    final LaunchActionCoroutine loadAction = new LaunchActionCoroutine(customizer, valueHolder, thickness, null, 7);
                    final OptionSelectHandler selectAction = new OptionSelectHandler(thickness, valueHolder, preferenceScreen, previewState, 3);
                    final boolean selected = thickness == outlineConfig.thickness;
                    final boolean highlighted = false;
                    final int flags = 68;
                    DialogHelper.addChoice(preferenceScreen, thickness, text, null, loadAction, selectAction, selected, highlighted, thicknessStyle, flags);
                }
                final boolean done = ((ProgressSource) customizer.progress).currentState().enabled;
                // The continue button is always added; the load state does not decide it.
                if (true) {
                    // The outline screen passes 4 to ContinueAction in the material branch and 5
                    // here, so the host can tell which step finished.
                    DialogHelper.addButton(preferenceScreen, context.getText(R.string.button_continue), new ContinueAction((StepHost) this.host, 5), 2);
                } else {
                    preferenceScreen.setItemEnabled(customizer.continueKey, false);
                }
                return;
            }
            case 1: {
                preferenceScreen.cancelable = false;
                final Context context = preferenceScreen.context;
                preferenceScreen.setTitle(context.getText(R.string.anycons_customize_title));
                preferenceScreen.checkCallback = true;
                preferenceScreen.showCheckbox = true;
                final IconCustomizer customizer = (IconCustomizer) this.owner;
                final ValueHolder valueHolder = (ValueHolder) this.selection;
                // Same layout as the outline branch, but the preview uses the material task and
                // the groups are Shade and Material.Thickness.
                final PreviewState previewState = new PreviewState(new MaterialPreviewTask(customizer, (Collection) this.config, valueHolder, null));
                PreviewBinding.bind(preferenceScreen, previewState, customizer.value);
                DialogHelper.addHeader(preferenceScreen, context.getText(R.string.anycons_material_shade));
                final NldConfig.Material materialConfig = (NldConfig.Material) this.preview;
                final OptionStyle shadeStyle = (OptionStyle) this.iconDrawable;
                // One choice per Shade entry, with only the config's current shade preselected.
                for (final NldConfig.Material.Shade shade : NldConfig.Material.Shade.getEntries()) {
                    final CharSequence text = context.getText(shade.getNameRes());
                    final LaunchActionCoroutine loadAction = new LaunchActionCoroutine(customizer, valueHolder, shade, null, 4);
                    final OptionSelectHandler selectAction = new OptionSelectHandler(shade, valueHolder, preferenceScreen, previewState, 0);
                    final boolean selected = shade == materialConfig.shade;
                    final boolean highlighted = false;
                    final int flags = 68;
                    DialogHelper.addChoice(preferenceScreen, shade, text, null, loadAction, selectAction, selected, highlighted, shadeStyle, flags);
                }
                DialogHelper.addHeader(preferenceScreen, context.getText(R.string.anycons_material_line_thickness));
                final OptionStyle thicknessStyle = (OptionStyle) this.filter;
                // Material thickness uses its own enum, separate from the outline one, with
                // selection preset from materialConfig.thickness.
                for (final NldConfig.Material.Thickness thickness : NldConfig.Material.Thickness.getEntries()) {
                    final CharSequence text = context.getText(thickness.getNameRes());
                    final LaunchActionCoroutine loadAction = new LaunchActionCoroutine(customizer, valueHolder, thickness, null, 5);
                    final OptionSelectHandler selectAction = new OptionSelectHandler(thickness, valueHolder, preferenceScreen, previewState, 1);
                    final boolean selected = thickness == materialConfig.thickness;
                    final boolean highlighted = false;
                    final int flags = 68;
                    DialogHelper.addChoice(preferenceScreen, thickness, text, null, loadAction, selectAction, selected, highlighted, thicknessStyle, flags);
                }
                final boolean done = ((ProgressSource) customizer.progress).currentState().enabled;
                // The continue button is always added; the load state does not decide it.
                if (true) {
                    DialogHelper.addButton(preferenceScreen, context.getText(R.string.button_continue), new ContinueAction((StepHost) this.host, 4), 2);
                } else {
                    preferenceScreen.setItemEnabled(customizer.continueKey, false);
                }
                return;
            }
        }
    }

    @Override
    public final Object invoke(final Object t) {
        final Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            default: {
                this.build((PreferenceScreen) t);
                return unit;
            }
            case 1: {
                this.build((PreferenceScreen) t);
                return unit;
            }
            case 0: {
                final DialogBuilder dialog = (DialogBuilder) t;
                // The tag marks this dialog as the icon-pack one, and owner becomes its listener.
                dialog.tag = "ICON_PACK";
                dialog.outlet.listener = (DialogListener) this.owner;
                final Context context = dialog.context;
                dialog.setTitle(context.getText(R.string.icon_pack_dialog_default_icon_title));
                final IconPackSettings settings = (IconPackSettings) this.config;
                // For kind 0, selection holds a String, unlike the ValueHolder it holds for the
                // other kinds.
                final String selectionText = (String) this.selection;
                // The check callback runs DefaultIconCheckTask with the settings and the selection
                // string.
                dialog.setCheckCallback(true, true, new DefaultIconCheckTask(settings, selectionText, null));
                final IconPackInfo taskPolicy = (IconPackInfo) this.preview;
                final Drawable drawable = (Drawable) this.iconDrawable;
                // The shortcut preview layout is filled by a PreviewBinder built from the pack
                // info and the drawable.
                final PreviewBinder previewBinder = new PreviewBinder(taskPolicy, 3, drawable);
                dialog.setContentView(R.layout.dialog_content_shortcut_preview, previewBinder);
                final CharSequence text = context.getText(R.string.icon_pack_dialog_default_icon_button_positive);
                // The positive button applies the default icon using settings, pack info and the
                // filter.
                final ApplyDefaultIconTask applyTask = new ApplyDefaultIconTask(settings, taskPolicy, (IconFilter) this.filter, null);
                DialogHelper.addPrimaryButton(dialog, text, null, false, true, false, applyTask, 22);
                final CharSequence text2 = context.getText(R.string.icon_pack_dialog_default_icon_button_negative);
                // The negative button runs KeepIconTask, which also receives the selection string
                // and the host component.
                final KeepIconTask keepIconTask = new KeepIconTask(settings, taskPolicy, selectionText, (ComponentImpl) this.host, null);
                DialogHelper.addSecondaryButton(dialog, text2, keepIconTask, 2);
                return unit;
            }
        }
    }
}
