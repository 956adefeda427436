package app.backup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public final class Converters {
    private Converters() {
    }

    /** A temperature from kelvin, as the backend sends it, to degrees Celsius. */
    public static double convert(double kelvin) {
        // For example, 293.15 K gives 20.0 °C.
        return kelvin - 273.15;
    }

    /** The calendar tile's view for the event: its title in the layout's first text view. */
    public static View inflateTile(EventTile event, int layout) {
        // With no parent, the layout root's own params are not applied. The layout must contain a
        // TextView with the id android.R.id.text1, or the next line throws.
        View view = LayoutInflater.from(event.context).inflate(layout, null, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(event.title);
        return view;
    }
}
