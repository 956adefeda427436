package app.backup;

import java.util.List;

/** The tile whose icons the preview carousel shows. */
public interface TileHandler {
    /**
     * Drawable resource ids; their order gives the index a pick reports.
     */
    List<Integer> iconResources();
}
