/*
 * Static helpers around media playback, plus a few abstract members for subclasses. Session
 * handling reads the notification listener's shared session state: resolveActiveSession picks a
 * controller from it, and unbindSession clears its bound controller and drops a callback. URI
 * resolution runs through resolveUriString, which splits both strings with parseUriOffsets, joins
 * a prefix of the base with the reference, and passes the path span to removeDotSegments.
 * buildPsshAtom and parsePsshAtom write and read the same box layout, and the colour helpers
 * convert between sRGB channels, luminance and L* using the white point held as a field. The other
 * helpers pick a scroll direction in a looping list, tint image views, await readiness on the main
 * thread, and get a lifecycle-bound coroutine scope.
 */
package common;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import app.backup.HostContext;
import app.backup.ListenerRegistry;
import app.backup.PlaybackSession;
import backup.ReferrerBundleHolder;
import dralalio.launcher.notification.NotificationListener;

import androidx.core.widget.ImageViewCompat;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;
import com.google.android.material.color.utilities.ColorUtils;

import com.bekawestberg.loopinglayout.library.LoopingLayoutManager;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class MediaUtils {
    /**
     * Holds 3, the value of PlaybackState.STATE_PLAYING; the field is public and not final.
     */
    public static int playingStateCode = 3;
    public static int forwardDirection = 1;
    /**
     * Row-major 3×3 matrix; each row dotted with an XYZ column vector gives one cone response.
     */
    public static final float[][] xyzToConeMatrix = {{0.401288F, 0.650173F, -0.051461F},
            {-0.250268F, 1.204414F, 0.045854F}, {-0.002079F, 0.048952F, 0.953127F}};
    public static final float[][] coneToXyzMatrix = {{1.8620678F, -1.0112547F, 0.14918678F},
            {0.38752654F, 0.62144744F, -0.00897398F}, {-0.0158415F, -0.03412294F, 1.0499644F}};
    /**
     * XYZ of the white reference with Y scaled to 100; labToArgb multiplies its normalized X, Y
     * and Z by these.
     */
    public static final float[] whitePoint = {95.047F, 100.0F, 108.883F};
    /**
     * Maps linear RGB to XYZ; the middle row holds the luminance weights 0.2126, 0.7152 and
     * 0.0722, which sum to 1, so white (1, 1, 1) gets Y = 1.
     */
    public static final float[][] rgbToXyzMatrix = {{0.41233894F, 0.35762063F, 0.18051042F},
            {0.2126F, 0.7152F, 0.0722F}, {0.01932141F, 0.11916382F, 0.9503448F}};
    /**
     * DataStore string key stored under the name "session_id".
     */
    public static final Preferences.Key sessionIdKey = PreferencesKeys.stringKey("session_id");

    /**
     * Clears the shared session state's bound controller when controller.element is set, then
     * unregisters the callback in callbackHolder from mediaController. The clear does nothing if
     * no listener exists or nothing is bound, and a different bound PlaybackSession throws before
     * the callback is unregistered. The callback step does not depend on the first part, so an
     * empty controller ref still unregisters the callback.
     */
    public static final void unbindSession(Ref.ObjectRef controller, Ref.ObjectRef callbackHolder,
            MediaController mediaController) {
        PlaybackSession controllerRef = (PlaybackSession) controller.element;
        if (controllerRef != null) {
            NotificationListener listener = ListenerRegistry.getListener();
            SessionState state = listener != null ? listener.sessionState : null;
            if (state != null) {
                PlaybackSession boundController = state.boundController;
                if (boundController != null) {
                    if (boundController != controllerRef) {
                        throw new IllegalArgumentException("Failed requirement.");
                    }
                    state.boundController = null;
                }
            }
        }
        MediaController.Callback callback = (MediaController.Callback) callbackHolder.element;
        if (callback != null) {
            mediaController.unregisterCallback(callback);
        }
    }

    /**
     * Normalizes the path span from segmentStart up to segmentEnd of builder in place, removing
     * "." and ".." segments, and returns the whole text. segmentEnd shrinks with each deletion so
     * it keeps marking the span end. Example: "a/b/../c" with span 0 to 8 becomes "a/c". An empty
     * span returns the text unchanged.
     */
    public static String removeDotSegments(StringBuilder builder, int segmentStart, int segmentEnd) {
        if (segmentStart >= segmentEnd) {
            return builder.toString();
        }
        // A leading slash is stepped over so it is never deleted, which keeps an absolute path
        // absolute.
        if (builder.charAt(segmentStart) == '/') {
            segmentStart++;
        }
        int index = segmentStart;
        // segmentLimit marks the start of the segment under test; index scans forward to the slash
        // or span end that closes it.
        int segmentLimit = index;
        while (index <= segmentEnd) {
            int nextSegmentStart;
            // The span end closes the last segment; there is no slash after it to delete, so
            // nextSegmentStart equals index.
            if (index == segmentEnd) {
                nextSegmentStart = index;
            } else {
                if (builder.charAt(index) != '/') {
                    index++;
                    continue;
                }
                nextSegmentStart = index + 1;
            }
            int afterLimit = segmentLimit + 1;
            if (index == afterLimit && builder.charAt(segmentLimit) == '.') {
                // "." segment: drop it
                builder.delete(segmentLimit, nextSegmentStart);
                // The span shrinks by the deleted length; segmentLimit stays put because the
                // following segment now starts there.
                segmentEnd -= nextSegmentStart - segmentLimit;
            } else {
                if (index == segmentLimit + 2 && builder.charAt(segmentLimit) == '.'
                        && builder.charAt(afterLimit) == '.') {
                    // ".." segment: drop it together with the preceding segment
                    segmentLimit -= 2;
                    // segmentLimit now points two characters before the "..", inside the previous
                    // segment, so the last slash at or before it bounds that segment and +1 gives
                    // its first character, or 0 when no slash exists.
                    index = builder.lastIndexOf("/", segmentLimit) + 1;
                    int deleteStart;
                    // Clamping to segmentStart keeps ".." from removing anything before the path,
                    // so "../x" at the span start only loses "../".
                    if (index > segmentStart) {
                        deleteStart = index;
                    } else {
                        deleteStart = segmentStart;
                    }
                    builder.delete(deleteStart, nextSegmentStart);
                    segmentEnd -= nextSegmentStart - deleteStart;
                } else {
                    // Any other segment is kept; stepping past its closing slash makes index the
                    // start of the next segment.
                    index++;
                }
                segmentLimit = index;
            }
            // Scanning resumes at the next unexamined segment, which after a deletion is where the
            // removed text began.
            index = segmentLimit;
        }
        return builder.toString();
    }

    /**
     * Returns Y on a 0–100 scale for L* = 50 by the inverse L* formula: ((50 + 16) / 116)³ × 100 =
     * 0.5690³ × 100 ≈ 18.42.
     */
    public static float midGreyLuminance() {
        return (float) Math.pow((50.0F + 16.0) / 116.0, 3.0) * 100.0F;
    }

    /**
     * Resolution happens on plain strings, and Uri.parse only sees the finished result.
     */
    public static Uri resolveUri(String base, String uriString) {
        return Uri.parse(resolveUriString(base, uriString));
    }

    /**
     * Linearizes one 0–255 sRGB channel and scales it to 0–100: after dividing by 255, values up
     * to 0.04045 use the linear piece and others use the 2.4 power curve. Example: 255 gives 100,
     * and 10 gives 0.0392 / 12.92 × 100 ≈ 0.30.
     */
    public static float lumToY(int input) {
        float normalizedChannel = input / 255.0F;
        return (normalizedChannel <= 0.04045F ? normalizedChannel / 12.92F
                : (float) Math.pow((normalizedChannel + 0.055F) / 1.055F, 2.4000000953674316)) * 100.0F;
    }

    /**
     * A controller from self.packageNames is returned at once as a ResumeCandidate if its track,
     * projected at its current speed, ends more than a second from now; otherwise it is skipped
     * and never becomes the fallback. Any other controller that is playing, fast-forwarding,
     * rewinding, skipping or buffering becomes the fallback. Each match overwrites the last, so
     * the last one in list order is returned when no candidate wins. Returns null with no
     * controllers or no match.
     */
    public static ActiveSession resolveActiveSession(SelectionConfig self) {
        NotificationListener listener = ListenerRegistry.getListener();
        SessionState state = listener != null ? listener.sessionState : null;
        List controllers = state != null ? state.controllers : null;
        if (controllers == null) {
            controllers = Collections.emptyList();
        }
        // nowMs is read once before the loop; the projection reads the clock again, so the
        // one-second margin is measured from this earlier time.
        long nowMs = SystemClock.elapsedRealtime();
        if (controllers.isEmpty()) {
            return null;
        }
        PausedController fallback = null;
        for (MediaController controller : (List<MediaController>) controllers) {
            String packageName = controller.getPackageName();
            if (self.packageNames.contains(packageName)) {
                // A listed player wins if it will keep playing for more than a second
                PlaybackState playbackState = controller.getPlaybackState();
                MediaMetadata metadata = controller.getMetadata();
                // resumeAt stays 0, which never passes the check, when the state is not playing or
                // fast-forwarding, the duration is zero or absent, no update time is recorded, or
                // the speed is not positive.
                long resumeAt = 0L;
                long duration = metadata != null ? metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) : 0L;
                if (playbackState != null && duration > 0L
                        && (playbackState.getState() == PlaybackState.STATE_PLAYING || playbackState.getState() == PlaybackState.STATE_FAST_FORWARDING)) {
                    long lastPositionUpdateTime = playbackState.getLastPositionUpdateTime();
                    if (lastPositionUpdateTime > 0L) {
                        float speed = playbackState.getPlaybackSpeed();
                        if (!(speed <= 0.0)) {
                            long elapsed = SystemClock.elapsedRealtime();
                            // The current position is the last reported position plus elapsed time
                            // × speed, clamped into [0, duration]; the remaining media time
                            // divided by speed gives wall time. Example: duration 200000, position
                            // 50000 reported 10000 ms ago at speed 1 gives position 60000 and
                            // resumeAt = now + 140000.
                            resumeAt = elapsed + (long) ((duration - RangesKt.coerceIn(playbackState.getPosition()
                                    + (long) ((elapsed - lastPositionUpdateTime) * speed), 0L, duration))
                                    / speed);
                        }
                    }
                }
                if (resumeAt > nowMs + 1000L) {
                    return new ResumeCandidate(controller, resumeAt);
                }
                continue;
            }
            PlaybackState playbackState = controller.getPlaybackState();
            Integer playbackStateCode = playbackState != null ? playbackState.getState() : null;
            // A null state, or any state outside this list such as paused, stopped or error, skips
            // the controller.
            if (playbackStateCode == null || (playbackStateCode != PlaybackState.STATE_PLAYING && playbackStateCode != PlaybackState.STATE_FAST_FORWARDING
                    && playbackStateCode != PlaybackState.STATE_REWINDING && playbackStateCode != PlaybackState.STATE_SKIPPING_TO_NEXT && playbackStateCode != PlaybackState.STATE_SKIPPING_TO_PREVIOUS
                    && playbackStateCode != PlaybackState.STATE_SKIPPING_TO_QUEUE_ITEM && playbackStateCode != PlaybackState.STATE_BUFFERING)) {
                continue;
            }
            fallback = new PausedController(controller);
        }
        return fallback;
    }

    /**
     * Lays out size, type, a header word, the 16-byte system ID, an optional key-ID count with the
     * IDs, then the data length and data. The fixed 32 bytes are the size, type, header and
     * data-length ints plus the system ID. Example: two key IDs and 10 data bytes give 32 + 2 × 16
     * + 4 + 10 = 78.
     */
    public static byte[] buildPsshAtom(UUID systemId, UUID[] uuids, byte[] bytes) {
        int dataLength;
        if (bytes != null) {
            dataLength = bytes.length;
        } else {
            dataLength = 0;
        }
        dataLength += 32;
        if (uuids != null) {
            dataLength += uuids.length * 16 + 4;
        }
        ByteBuffer psshBoxContents = ByteBuffer.allocate(dataLength);
        // The size word covers the whole box, itself included.
        psshBoxContents.putInt(dataLength);
        // The same type constant that parsePsshAtom requires.
        psshBoxContents.putInt(1886614376);
        // A nonzero header word is written only when key IDs are present; parsePsshAtom takes its
        // version from this word and reads key IDs only for version 1.
        psshBoxContents.putInt(uuids != null ? 16777216 : 0);
        psshBoxContents.putLong(systemId.getMostSignificantBits());
        psshBoxContents.putLong(systemId.getLeastSignificantBits());
        if (uuids != null) {
            psshBoxContents.putInt(uuids.length);
            for (UUID uuid : uuids) {
                psshBoxContents.putLong(uuid.getMostSignificantBits());
                psshBoxContents.putLong(uuid.getLeastSignificantBits());
            }
        }
        // An empty array is written like null, as a zero length with no bytes, which matches the
        // 32-byte base size.
        if (bytes != null && bytes.length != 0) {
            psshBoxContents.putInt(bytes.length);
            psshBoxContents.put(bytes);
        } else {
            psshBoxContents.putInt(0);
        }
        return psshBoxContents.array();
    }

    /**
     * Returns -1 or 1 for the scroll direction toward item id. Only the general case goes through
     * layoutManager.convertAdapterDirToMovementDir. An id at the top-left edge returns -1 as it is, and an id at
     * the bottom-right edge returns 1 as it is.
     */
    public static final int computeLoopTarget(int id, int totalItems, LoopingLayoutManager layoutManager) {
        int topLeftIndex = layoutManager.topLeftIndex;
        int direction = -1;
        if (topLeftIndex != id) {
            if (layoutManager.bottomRightIndex == id) {
                direction = 1;
            } else {
                // For each visible edge, the direct distance is the plain index gap and the
                // wrapped distance goes around the end of the list. Example: 10 items, edges at 2
                // and 5, target 8: top-left gives 6 direct and 4 wrapped, bottom-right gives 3
                // direct and 7 wrapped.
                int topLeftDirect = Math.abs(id - topLeftIndex);
                int topLeftWrapped = totalItems - Math.max(id, topLeftIndex) + Math.min(id, topLeftIndex);
                // These flags record whether the target index lies below each edge.
                boolean backwardsLoopInExtraSpace = id < layoutManager.topLeftIndex;
                int bottomRightIndex = layoutManager.bottomRightIndex;
                int bottomRightDirect = Math.abs(id - bottomRightIndex);
                int bottomRightWrapped = totalItems - Math.max(id, bottomRightIndex) + Math.min(id, bottomRightIndex);
                boolean forwardsLoopInExtraSpace = id < layoutManager.bottomRightIndex;
                Comparable[] distances = new Integer[]{topLeftDirect, topLeftWrapped,
                        bottomRightDirect, bottomRightWrapped};
                if (distances.length == 0) {
                    throw new NoSuchElementException();
                }
                // Keeps the minimum of the four distances; on ties the earliest entry wins, since
                // only a strictly smaller value replaces it.
                Comparable shortest = distances[0];
                IntIterator iterator = new IntRange(1, distances.length - 1).iterator();
                while (iterator.hasNext()) {
                    Comparable candidate = distances[iterator.nextInt()];
                    if (shortest.compareTo(candidate) > 0) {
                        shortest = candidate;
                    }
                }
                int shortestDistance = ((Number) shortest).intValue();
                // Was the shortest route found without wrapping around the ends?
                boolean directRoute = false;
                // A distance equal to both a direct and a wrapped value counts as direct.
                if (shortestDistance == topLeftDirect || shortestDistance == bottomRightDirect) {
                    directRoute = true;
                } else if (shortestDistance != topLeftWrapped && shortestDistance != bottomRightWrapped) {
                    throw new IllegalStateException();
                }
                boolean wrappedRoute = !directRoute;
                boolean targetBefore = backwardsLoopInExtraSpace;
                // If the shortest distance matches either top-left distance, the top-left flag
                // decides the side; otherwise the bottom-right flag does.
                if (shortestDistance != topLeftDirect && shortestDistance != topLeftWrapped) {
                    if (shortestDistance != bottomRightDirect && shortestDistance != bottomRightWrapped) {
                        throw new IllegalStateException();
                    }
                    targetBefore = forwardsLoopInExtraSpace;
                }
                boolean targetAfter = !targetBefore;
                // Before the edge on a direct route keeps -1; before on a wrapped route or after
                // on a direct route gives 1; after on a wrapped route keeps -1. In the example, 3
                // is the bottom-right direct distance and 8 is not below 5, so the result before
                // conversion is 1.
                if (!targetBefore || !directRoute) {
                    if (targetBefore && wrappedRoute || targetAfter && directRoute) {
                        direction = 1;
                    } else if (!targetAfter || !wrappedRoute) {
                        throw new IllegalStateException();
                    }
                }
                // The layout manager maps this adapter-order direction to a movement direction.
                direction = layoutManager.convertAdapterDirToMovementDir(direction);
            }
        }
        return direction;
    }

    /**
     * Follows the Kotlin suspend calling convention: it returns Boolean.TRUE at once when the
     * source is ready, and otherwise passes completion to withContext on the main dispatcher. That
     * call returns either the lambda's result or the suspension marker, which the caller must pass
     * up. The cast requires self to be a ReadySource.
     */
    public static Object awaitPlaybackReady(SuspendContext self, Continuation completion) {
        ReadySource source = (ReadySource) self;
        Object result;
        if (source.isReady()) {
            result = Boolean.TRUE;
        } else {
            result = BuildersKt.withContext(Dispatchers.getMain(),
                    new PlaybackReadyLambda(source, null, null), completion);
        }
        return result;
    }

    /**
     * The tint is set through ImageViewCompat on every API level. On API 21 only, when a drawable
     * and a tint are present, the drawable's state is synced to the view and the drawable is set
     * again so it redraws with the new tint.
     */
    public static void setImageTintCompat(ImageView view, ColorStateList tintList) {
        int apiVersion = Build.VERSION.SDK_INT;
        ImageViewCompat.setImageTintList(view, tintList);
        if (apiVersion == Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = view.getDrawable();
            if (drawable != null && ImageViewCompat.getImageTintList(view) != null) {
                if (drawable.isStateful()) {
                    drawable.setState(view.getDrawableState());
                }
                view.setImageDrawable(drawable);
            }
        }
    }

    /**
     * Returns the scheme colon, path start, query start and fragment start offsets of a URI,
     * or -1 as the first entry for an empty string.
     */
    public static int[] parseUriOffsets(String uri) {
        int[] result = new int[4];
        if (TextUtils.isEmpty(uri)) {
            result[0] = -1;
            return result;
        }
        // Each boundary defaults to the one after it: with no '#' the fragment starts at the
        // string length, and a missing '?', or one inside the fragment, puts the query at the
        // fragment.
        int fragmentOffset = uri.length();
        int hashOffset = uri.indexOf(35);
        if (hashOffset != -1) {
            fragmentOffset = hashOffset;
        }
        int queryOffset = uri.indexOf(63);
        if (queryOffset == -1 || queryOffset > fragmentOffset) {
            queryOffset = fragmentOffset;
        }
        // A colon counts as the scheme separator only before the first slash and the query, so
        // "a/b:c" gets -1.
        int firstSlashOffset = uri.indexOf(47);
        int schemeLimit = firstSlashOffset == -1 || firstSlashOffset > queryOffset ? queryOffset : firstSlashOffset;
        int schemeOffset = uri.indexOf(58);
        if (schemeOffset > schemeLimit) {
            schemeOffset = -1;
        }
        int authorityOffset = schemeOffset + 2;
        int pathOffset;
        if (authorityOffset < queryOffset && uri.charAt(schemeOffset + 1) == '/' && uri.charAt(authorityOffset) == '/') {
            pathOffset = uri.indexOf(47, schemeOffset + 3);
            if (pathOffset == -1 || pathOffset > queryOffset) {
                pathOffset = queryOffset;
            }
        } else {
            // Without an authority the path starts right after the colon, or at 0 when there is no
            // scheme.
            pathOffset = schemeOffset + 1;
        }
        result[0] = schemeOffset;
        result[1] = pathOffset;
        result[2] = queryOffset;
        result[3] = fragmentOffset;
        return result;
    }

    /**
     * Throws IllegalArgumentException when the TypedArray holds no value at index.
     */
    public static final void requireAttribute(TypedArray array, int index) {
        if (!array.hasValue(index)) {
            throw new IllegalArgumentException("Attribute not defined in set.");
        }
    }

    /**
     * Reads the layout buildPsshAtom writes. It returns null, mostly after a log line, when the
     * input is under 32 bytes, the size word differs from the buffer length, the type differs, the
     * version is above 1, or the data length differs from the bytes left. Key IDs are read only
     * for version 1.
     */
    public static PsshInfo parsePsshAtom(byte[] bytes) {
        ByteReader data = new ByteReader(bytes);
        if (data.size < 32) {
            return null;
        }
        data.seek(0);
        // After seek(0), remaining() is the full buffer length, and the size word must equal it
        // exactly.
        int fullPsshLength = data.remaining();
        int atomSize = data.readInt32();
        if (atomSize != fullPsshLength) {
            Logger.warn("Advertised atom size (" + atomSize + ") does not match buffer size: " + fullPsshLength);
            return null;
        }
        int atomType = data.readInt32();
        if (atomType != 1886614376) {
            Diagnostics.logCode("Atom type is not pssh: ", atomType);
            return null;
        }
        int version = AtomUtils.fullBoxVersion(data.readInt32());
        if (version > 1) {
            Diagnostics.logCode("Unsupported pssh version: ", version);
            return null;
        }
        UUID systemId = new UUID(data.readInt64(), data.readInt64());
        UUID[] keyIds;
        if (version == 1) {
            int keyIdCount = data.readUnsignedInt32();
            keyIds = new UUID[keyIdCount];
            for (int i = 0; i < keyIdCount; i++) {
                keyIds[i] = new UUID(data.readInt64(), data.readInt64());
            }
        } else {
            keyIds = null;
        }
        int dataSize = data.readUnsignedInt32();
        int bytesLeft = data.remaining();
        // The data length must use up exactly the rest of the buffer, so nothing may follow the
        // data.
        if (dataSize != bytesLeft) {
            Logger.warn("Atom data size (" + dataSize
                    + ") does not match the bytes left: " + bytesLeft);
            return null;
        }
        byte[] psshData = new byte[dataSize];
        data.readBytes(psshData, 0, dataSize);
        return new PsshInfo(systemId, version, psshData, keyIds);
    }

    /**
     * Returns the lifecycle's shared coroutine scope, creating it on first use. The scope runs on
     * Dispatchers.Main.immediate under a SupervisorJob, so one failing child does not cancel its
     * siblings.
     */
    public static final LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleOwner lifecycleOwner) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        while (true) {
            AtomicReference reference = lifecycle.getInternalScopeRef();
            LifecycleCoroutineScopeImpl instance = (LifecycleCoroutineScopeImpl) reference.get();
            if (instance != null) {
                return instance;
            }
            CompletableJob supervisorJob = SupervisorKt.SupervisorJob(null);
            CoroutineContext context = supervisorJob.plus(
                    Dispatchers.getMain().getImmediate());
            instance = new LifecycleCoroutineScopeImpl(lifecycle, context);
            // Publish the new instance unless another thread already did
            do {
                // compareAndSet is retried only while the slot is still empty. Once another thread
                // fills it, the loop ends, the new instance is dropped, and the outer loop reads
                // and returns the winner.
                if (reference.compareAndSet(null, instance)) {
                    // Registration runs only for the published instance, so it happens once per
                    // lifecycle.
                    BuildersKt.launch(instance,
                            Dispatchers.getMain().getImmediate(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new ScopeRegistration(instance, null));
                    return instance;
                }
            } while (reference.get() == null);
        }
    }

    /**
     * Both strings are split with parseUriOffsets, each case keeps a prefix of base before
     * appending ref, and removeDotSegments cleans the path span of the result. Null inputs count
     * as empty strings. An empty ref has all offsets 0 after the first, so it yields base without
     * its fragment.
     */
    public static String resolveUriString(String base, String ref) {
        StringBuilder builder = new StringBuilder();
        if (base == null) {
            base = "";
        }
        if (ref == null) {
            ref = "";
        }
        int[] refParts = parseUriOffsets(ref);
        if (refParts[0] != -1) {
            // The reference is absolute
            builder.append(ref);
            removeDotSegments(builder, refParts[1], refParts[2]);
            return builder.toString();
        }
        int[] baseParts = parseUriOffsets(base);
        // A ref starting with '#' replaces only the base's fragment.
        if (refParts[3] == 0) {
            return builder.append(base, 0, baseParts[3]).append(ref).toString();
        }
        // A ref starting with '?' keeps the base up to its query.
        if (refParts[2] == 0) {
            return builder.append(base, 0, baseParts[2]).append(ref).toString();
        }
        int refPathOffset = refParts[1];
        if (refPathOffset != 0) {
            int bodyIndex = baseParts[0] + 1;
            return removeDotSegments(builder.append(base, 0, bodyIndex).append(ref), refParts[1] + bodyIndex,
                    bodyIndex + refParts[2]);
        }
        // An absolute path replaces the base path and keeps the base scheme and authority.
        if (ref.charAt(refPathOffset) == '/') {
            StringBuilder absolutePath = builder.append(base, 0, baseParts[1]).append(ref);
            int basePathOffset = baseParts[1];
            return removeDotSegments(absolutePath, basePathOffset, refParts[2] + basePathOffset);
        }
        int baseAuthorityEnd = baseParts[0] + 2;
        int basePathOffset = baseParts[1];
        if (baseAuthorityEnd < basePathOffset && basePathOffset == baseParts[2]) {
            // The base has an authority but an empty path
            StringBuilder merged = builder.append(base, 0, basePathOffset).append('/').append(ref);
            int pathStart = baseParts[1];
            return removeDotSegments(merged, pathStart, refParts[2] + pathStart + 1);
        }
        int baseLastSlashIndex = base.lastIndexOf(47, baseParts[2] - 1);
        int i;
        if (baseLastSlashIndex == -1) {
            i = baseParts[1];
        } else {
            i = baseLastSlashIndex + 1;
        }
        return removeDotSegments(builder.append(base, 0, i).append(ref), baseParts[1], i + refParts[2]);
    }

    /**
     * Throws IllegalArgumentException unless other is a Rank; otherwise the two sort keys decide
     * the order.
     */
    public static int compareBySortKey(Rank self, Comparand other) {
        if (!(other instanceof Rank)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        return self.sortKey().compareTo(((Rank) other).sortKey());
    }

    /**
     * Converts L* to a grey ARGB: X, Y and Z take the same normalized value, are scaled by
     * whitePoint, and go to ColorUtils.argbFromXyz. L* below 1 gives black, and above 99 gives
     * white. Example: L* 50 gives fy ≈ 0.569 and a normalized value ≈ 0.184, so XYZ ≈ (17.5, 18.4,
     * 20.1).
     */
    public static int labToArgb(float lstar) {
        if (lstar < 1.0F) {
            return Color.BLACK;
        }
        if (lstar > 99.0F) {
            return Color.WHITE;
        }
        float fy = (lstar + 16.0F) / 116.0F;
        // For L* up to 8, Y uses the linear piece L* / 903.2963; above 8 it is the cube of fy.
        float yNormalized = lstar > 8.0F ? fy * fy * fy : lstar / 903.2963F;
        float fyCubed = fy * fy * fy;
        boolean fyGt = fyCubed > 0.008856452F;
        float xNormalized = fyGt ? fyCubed : (fy * 116.0F - 16.0F) / 903.2963F;
        float zNormalized = !fyGt ? (fy * 116.0F - 16.0F) / 903.2963F : fyCubed;
        float[] whitePoint = MediaUtils.whitePoint;
        return ColorUtils.argbFromXyz(xNormalized * whitePoint[0],
                yNormalized * whitePoint[1], zNormalized * whitePoint[2]);
    }

    /**
     * Reads a float progress from target; setProgress writes one.
     */
    public abstract float getProgress(Object target);

    /**
     * Returns null here for every context and input; subclasses may override it.
     */
    public ReferrerBundleHolder getCachedResult(HostContext context, Object input) {
        return null;
    }

    /**
     * Builds the Intent for input; parseResult turns a returned Intent and result code into a
     * value.
     */
    public abstract Intent createIntent(Object input);

    public abstract Object parseResult(Intent intent, int resultCode);

    public abstract void setProgress(Object target, float value);
}
