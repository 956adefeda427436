/*
 * Gives an item's title and description as character sequences to show.
 */
package app.backup;

public interface TitledItem {
    CharSequence getTitle();

    CharSequence getDescription();
}
