/*
 * Bundles the typed query with the component and home activity it came from, plus an untyped extra
 * value.
 */
package app.backup;

import dralalio.launcher.ui.HomeActivity;

/** A text typed in the home screen's search field. */
public final class SearchEvent {
    public final CharSequence query;
    public final ComponentImpl component;
    /**
     * ResultAction uses this activity both to build the route's intent and to launch it.
     */
    public final HomeActivity activity;
    public final Object extra;

    public SearchEvent(CharSequence query, ComponentImpl component, HomeActivity activity, Object extra) {
        this.query = query;
        this.component = component;
        this.activity = activity;
        this.extra = extra;
    }
}
