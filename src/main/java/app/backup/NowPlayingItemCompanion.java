/*
 * Declares no members, so it offers only its implicit public constructor.
 */
package app.backup;

public final class NowPlayingItemCompanion {
}
