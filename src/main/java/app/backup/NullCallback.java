/*
 * Implements Coil's EventListener without overriding anything, so every callback keeps its
 * default.
 */
package app.backup;

import coil.EventListener;

public final class NullCallback implements EventListener {
}
