/*
 * Holds a single EventTile in the final field event.
 */
package app.backup;

public final class CalendarTile {
    public final EventTile event;

    public CalendarTile(EventTile event) {
        this.event = event;
    }
}
