/*
 * Builds a single no-argument callback whose behaviour depends on an integer id, and does all of
 * that work inside one object. The invoke method uses the id to pick a branch and casts the stored
 * target to the type that branch needs. Ids 1, 2, 5 and 8 go to run, which has side effects only.
 * Ids 13 and 15 go to scanClassPath, which turns class path directories and jar archives into
 * pairs of a file system and a root path. Id 7 decodes an image into a drawable, with sampling,
 * density scaling and EXIF orientation. Checked exceptions from every branch are rethrown without
 * being wrapped.
 */
package app.backup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import dralalio.launcher.R;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import coil.decode.DecodeResult;
import coil.decode.ImageSource;
import coil.decode.ResourceMetadata;
import coil.request.Options;
import coil.size.Scale;
import coil.size.Size;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;
import okio.BufferedSource;
import okio.FileHandle;
import okio.FileSystem;
import okio.Okio;
import okio.Path;
import okio.Source;
import okio.ZipFileSystem;
import okio.internal.ZipEntry;
import okio.internal.ZipFilesKt;
import org.koin.core.parameter.ParametersHolder;

/**
 * Zero-arity Kotlin lambda that handles several unrelated tasks. The id chooses the branch in
 * invoke, run and scanClassPath, and target must have the runtime type that branch casts it to,
 * otherwise a ClassCastException is thrown.
 */
public final class SwitchTask extends Lambda implements Function0 {
    /**
     * Selects the branch. It is fixed at construction, so one instance always does the same task.
     */
    public final int id;
    /**
     * Input for the branch. Its type differs by id: for example a BitmapRequest for 7, an Object[]
     * for 9, an Iterable for 10, and a ParametersHolder for any id with no case of its own.
     */
    public final Object target;

    /**
     * super(0) declares the lambda's arity as zero, which matches Function0.invoke taking no
     * arguments.
     */
    public SwitchTask(int id, Object target) {
        super(0);
        this.id = id;
        this.target = target;
    }

    /**
     * With id 13 this returns target, which must already be a List. With any other id, target is a
     * ClassPathInput, and the result lists file-system/root pairs for every jar archive found
     * through the class loader, followed by every directory root. Jars come first because of the
     * concatenation order at the end. Checked exceptions from URI parsing and ZIP reading leave
     * through sneakyThrow, not as wrapped runtime exceptions.
     */
    public final List scanClassPath() {
        try {
            int id = this.id;
            Object target = this.target;
            switch (id) {
                case 13:
                    return (List) target;
                default: {
                    ClassPathInput classPathInput = (ClassPathInput) target;
                    ClassLoader classLoader = classPathInput.classLoader;
                    // Looking up the empty resource name returns one URL per class path root.
                    // Roots served from plain directories use the file protocol, while jar roots
                    // may use another protocol and are dropped in this loop.
                    Iterable directories = Collections.list(classLoader.getResources(""));
                    ArrayList directoryEntries = new ArrayList<>();
                    Iterator it = directories.iterator();
                    FileSystem entryFactory;
                    while (true) {
                        boolean hasNext = it.hasNext();
                        // Read on every pass but only used after the loop ends, when the same file
                        // system opens each jar found through its manifest.
                        entryFactory = classPathInput.entryFactory;
                        if (!hasNext) {
                            break;
                        }
                        URL url = (URL) it.next();
                        Pair classPathEntry;
                        // Only file URLs can become a local Path. Any other protocol gives a null
                        // pair, which the check below skips.
                        if (!Intrinsics.areEqual(url.getProtocol(), "file")) {
                            classPathEntry = null;
                        } else {
                            Path directoryPath = Path.get(new File(url.toURI()));
                            classPathEntry = new Pair(entryFactory, directoryPath);
                        }
                        if (classPathEntry != null) {
                            directoryEntries.add(classPathEntry);
                        }
                    }
                    // A jar on the class path has its own META-INF/MANIFEST.MF, so listing every
                    // manifest finds the jars even when getResources("") did not return them.
                    Iterable manifests = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"));
                    ArrayList jarEntries = new ArrayList<>();
                    for (URL url : (Iterable<URL>) manifests) {
                        String urlText = url.toString();
                        Pair classPathEntry;
                        readJar: {
                            // A manifest inside a local jar has a URL such as
                            // jar:file:/x/lib.jar!/META-INF/MANIFEST.MF. substring(4, bangIndex)
                            // removes "jar:" and everything from the last '!', which leaves
                            // file:/x/lib.jar. If the prefix differs or no '!' is found, the code
                            // falls through to a null pair.
                            if (StringUtil.startsWith(urlText, "jar:file:", false)) {
                                int bangIndex = StringUtil.lastIndexOf(urlText, "!", 6);
                                if (bangIndex != -1) {
                                    Path jarPath = Path.get(new File(URI.create(urlText.substring(4, bangIndex))));
                                    FileHandle handle = entryFactory.openReadOnly(jarPath);
                                    ZipFileSystem archive;
                                    try {
                                        // The end of central directory record is at least 22 bytes
                                        // long, so the search starts 22 bytes before the end.
                                        // Anything shorter than 22 bytes is rejected as not a zip.
                                        long eocdOffset = handle.size() - 22;
                                        if (eocdOffset < 0L) {
                                            throw new IOException("not a zip: size=" + handle.size());
                                        }
                                        // The archive comment that follows the end record can be
                                        // at most 65535 bytes, so the backward search stops 65536
                                        // bytes before the first candidate, and never goes below
                                        // 0. Example: size 100000 gives a start at 99978 and a
                                        // lower bound of 34442. Size 1000 gives 978 and 0.
                                        long minOffset = Math.max(eocdOffset - 65536L, 0L);
                                        BufferedSource eocdSource;
                                        int diskNumber;
                                        int centralDirectoryDisk;
                                        long diskEntryCount;
                                        long totalEntryCount;
                                        // Scan backwards for the end of central directory signature.
                                        findEocd: {
                                            do {
                                                Source raw = handle.source(eocdOffset);
                                                eocdSource = Okio.buffer(raw);
                                                try {
                                                    // Each candidate offset gets a fresh buffered
                                                    // source. On a match, the disk fields and the two
                                                    // entry counts are read as unsigned 16-bit values,
                                                    // and the labelled break keeps eocdSource open so
                                                    // the rest of the record can be read.
                                                    if (eocdSource.readIntLe() == 101010256) {
                                                        diskNumber = eocdSource.readShortLe() & 0xffff;
                                                        centralDirectoryDisk = eocdSource.readShortLe() & 0xffff;
                                                        diskEntryCount = eocdSource.readShortLe() & 0xffff;
                                                        totalEntryCount = eocdSource.readShortLe() & 0xffff;
                                                        break findEocd;
                                                    }
                                                } catch (Throwable e) {
                                                    eocdSource.close();
                                                    throw e;
                                                }
                                                eocdSource.close();
                                                // No signature at this offset, so step back one
                                                // byte. If the lower bound is passed, the loop exits
                                                // to the IOException below.
                                                eocdOffset += -1L;
                                            } while (eocdOffset >= minOffset);
                                            throw new IOException("not a zip: end of central directory signature not found");
                                        }
                                        EndRecord record;
                                        try {
                                            // The archive is treated as single-disk only. It is
                                            // rejected if the entry count on this disk differs
                                            // from the total, or if either disk number is
                                            // non-zero.
                                            if (diskEntryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                                                throw new IOException("unsupported zip: spanned");
                                            }
                                            // Skips the 4-byte central directory size, which is
                                            // not needed because entries are read by count. The
                                            // offset is then masked to an unsigned 32-bit value,
                                            // so an int read as -1 becomes 4294967295.
                                            eocdSource.skip(4L);
                                            long centralDirectoryOffset = eocdSource.readIntLe() & 0xffffffffL;
                                            int commentLength = eocdSource.readShortLe() & 0xffff;
                                            record = new EndRecord(commentLength, diskEntryCount, centralDirectoryOffset);
                                            // Reads the comment only to consume it. The value is
                                            // thrown away and only its length is kept in the
                                            // record.
                                            eocdSource.readUtf8(commentLength);
                                        } catch (Throwable e) {
                                            eocdSource.close();
                                            throw e;
                                        }
                                        eocdSource.close();
                                        // A ZIP64 locator takes the 20 bytes just before the end
                                        // record. It is only looked for when the end record does
                                        // not start within the first 20 bytes.
                                        long locatorOffset = eocdOffset - 20;
                                        if (locatorOffset > 0L) {
                                            Source locatorRaw = handle.source(locatorOffset);
                                            BufferedSource locator = Okio.buffer(locatorRaw);
                                            try {
                                                // ZIP64 end of central directory locator.
                                                if (locator.readIntLe() == 117853008) {
                                                    int eocdDisk = locator.readIntLe();
                                                    long zip64EocdOffset = locator.readLongLe();
                                                    // The locator's total-disk count must be 1 and the
                                                    // end record must be on disk 0. Any other values
                                                    // mean a spanned archive.
                                                    if (locator.readIntLe() != 1 || eocdDisk != 0) {
                                                        throw new IOException("unsupported zip: spanned");
                                                    }
                                                    Source zip64Raw = handle.source(zip64EocdOffset);
                                                    BufferedSource zip64Source = Okio.buffer(zip64Raw);
                                                    try {
                                                        int signature = zip64Source.readIntLe();
                                                        if (signature != 101075792) {
                                                            throw new IOException("bad zip: expected "
                                                                    + ZipHelper.toHex(101075792)
                                                                    + " but was "
                                                                    + ZipHelper.toHex(signature));
                                                        }
                                                        // Skips the 8-byte record size and the two 2-byte
                                                        // version fields to reach the disk numbers.
                                                        zip64Source.skip(12L);
                                                        int zip64DiskNumber = zip64Source.readIntLe();
                                                        int zip64CentralDirectoryDisk = zip64Source.readIntLe();
                                                        long zip64EntryCount = zip64Source.readLongLe();
                                                        if (zip64EntryCount != zip64Source.readLongLe() || zip64DiskNumber != 0
                                                                || zip64CentralDirectoryDisk != 0) {
                                                            throw new IOException("unsupported zip: spanned");
                                                        }
                                                        // Skips the 8-byte central directory size. The
                                                        // 64-bit directory offset follows it.
                                                        zip64Source.skip(8L);
                                                        long zip64CentralDirectoryOffset = zip64Source.readLongLe();
                                                        // Keeps the comment length from the classic end
                                                        // record and takes the entry count and directory
                                                        // offset from the ZIP64 record.
                                                        record = new EndRecord(record.commentLength, zip64EntryCount,
                                                                zip64CentralDirectoryOffset);
                                                    } catch (Throwable e) {
                                                        Support.closeFinally(zip64Source, e);
                                                        throw e;
                                                    }
                                                    Support.closeFinally(zip64Source, null);
                                                }
                                            } catch (Throwable e) {
                                                Support.closeFinally(locator, e);
                                                throw e;
                                            }
                                            Support.closeFinally(locator, null);
                                        }
                                        ArrayList entries = new ArrayList<>();
                                        Source directoryRaw = handle.source(record.centralDirectoryOffset);
                                        BufferedSource directory = Okio.buffer(directoryRaw);
                                        try {
                                            long entryCount = record.entryCount;
                                            // Reads exactly entryCount central directory headers
                                            // one after another from the directory offset. A short
                                            // or corrupt directory makes readEntry fail and closes
                                            // the source through the catch.
                                            for (long index = 0L; index < entryCount; index += 1L) {
                                                ZipEntry archiveEntry = ZipFilesKt.readEntry(directory);
                                                // Every local file header must lie before the
                                                // central directory. An entry pointing at or past it
                                                // makes the archive invalid.
                                                if (archiveEntry.getOffset() >= record.centralDirectoryOffset) {
                                                    throw new IOException("bad zip: local file header offset >= central directory offset");
                                                }
                                                // Only entries whose canonical path passes
                                                // ClassPathInput.keepPath are indexed. The others
                                                // are read to move past them but are then dropped.
                                                if (ClassPathInput.keepPath(archiveEntry.getCanonicalPath())) {
                                                    entries.add(archiveEntry);
                                                }
                                            }
                                        } catch (Throwable e) {
                                            Support.closeFinally(directory, e);
                                            throw e;
                                        }
                                        Support.closeFinally(directory, null);
                                        // The kept entries are indexed and wrapped in a
                                        // ZipFileSystem rooted at the jar path. The handle used
                                        // for parsing is closed in both the success and failure
                                        // paths.
                                        LinkedHashMap entryIndex = ZipHelper.buildIndex(entries);
                                        archive = new ZipFileSystem(jarPath, entryFactory, entryIndex, null);
                                    } catch (Throwable e) {
                                        Support.closeFinally(handle, e);
                                        throw e;
                                    }
                                    Support.closeFinally(handle, null);
                                    // Jar contents are addressed from the archive's root, while
                                    // directory entries use the shared file system and the
                                    // directory's own path.
                                    classPathEntry = new Pair(archive, ClassPathInput.ROOT);
                                    break readJar;
                                }
                            }
                            classPathEntry = null;
                        }
                        if (classPathEntry != null) {
                            jarEntries.add(classPathEntry);
                        }
                    }
                    // Jar pairs come before directory pairs in the returned list.
                    return CollectionsKt.plus(jarEntries, directoryEntries);
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged. Checked IOException and URISyntaxException can
            // therefore leave a method that declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Dispatches on id and returns the branch's result. Branches that only cause side effects
     * delegate to run and return Unit.
     */
    @Override
    public final Object invoke() {
        try {
            Unit unit = Unit.INSTANCE;
            int id = this.id;
            Object target = this.target;
            switch (id) {
                case 0: {
                    ProFeatureHolder proFeatureHolder = (ProFeatureHolder) target;
                    // Shows a notice for the pro-feature string and icon. Its action is a new
                    // ActionLambda built with id 9 and the same holder, and the trailing 3518 is
                    // passed unchanged to showNotice.
                    return DialogFactory.showNotice(proFeatureHolder.context, R.string.pro_feature_discovered, null, 0, 0, null, 0, R.drawable.ic_ip_act_niagara_pro, null, null, true, null, 0L, new ActionLambda(9, proFeatureHolder), 3518);
                }
                case 1:
                    run();
                    return unit;
                case 2:
                    run();
                    return unit;
                case 3:
                    // Looks up the system input method service through the holder, using the
                    // "input_method" service name.
                    return (InputMethodManager) ((ContextHolder) target).getSystemService("input_method");
                case 4: {
                    HomeActivity activity = (HomeActivity) target;
                    return new ActivityHelper(activity);
                }
                case 5:
                    run();
                    return unit;
                case 6: {
                    Context context = ((AudioFocusContextHolder) target).context;
                    return new AudioFocusHelper(context);
                }
                case 7: {
                    // Decodes the request's image source into a BitmapDrawable in two passes over
                    // one buffered stream. The first pass reads only bounds and EXIF through
                    // peeked copies, which do not consume bytes. The second pass decodes the full
                    // bitmap from the same buffer.
                    BitmapRequest request = (BitmapRequest) target;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    ImageSource imageSource = request.source;
                    BufferedSource source = imageSource.source();
                    ErrorTrackingStream errorTrackingStream = new ErrorTrackingStream(source);
                    BufferedSource byteReader = Okio.buffer(errorTrackingStream);
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, BitmapFactory only fills outWidth, outHeight,
                    // outMimeType and outConfig. Reading through peek leaves the buffered bytes in
                    // place for the real decode.
                    BitmapFactory.decodeStream(byteReader.peek().inputStream(), null, options);
                    // The wrapper stream stores any read error, and it is rethrown here so a
                    // failed read does not look like a missing image. The same check is repeated
                    // after the EXIF read and after the full decode.
                    Exception boundsError = errorTrackingStream.error;
                    if (boundsError != null) {
                        throw boundsError;
                    }
                    options.inJustDecodeBounds = false;
                    String outMimeType = options.outMimeType;
                    int modeOrdinal = SettingsUtil.ordinalOf(request.mode);
                    Orientation orientation;
                    resolveOrientation: {
                        // Mode ordinal 0 never reads EXIF. Ordinal 1 reads it only when the MIME
                        // type is known and listed in MimeTypes.rotatableTypes. Ordinal 2 always
                        // reads it. Any other ordinal throws.
                        if (modeOrdinal != 0) {
                            if (modeOrdinal != 1) {
                                if (modeOrdinal != 2) {
                                    throw new NoWhenBranchMatchedException();
                                }
                            } else if (outMimeType == null
                                    || !MimeTypes.rotatableTypes.contains(outMimeType)) {
                                orientation = Orientation.NONE;
                                break resolveOrientation;
                            }
                            InputStream peekStream = byteReader.peek().inputStream();
                            ExifSourceStream exifStream = new ExifSourceStream(peekStream);
                            ExifReader exif = new ExifReader(exifStream);
                            ExifAttribute flipAttribute = exif.getAttribute("Orientation");
                            int flipValue;
                            if (flipAttribute != null) {
                                try {
                                    flipValue = flipAttribute.getIntValue(exif.byteOrder);
                                } catch (NumberFormatException e) {
                                    flipValue = 1;
                                }
                            } else {
                                flipValue = 1;
                            }
                            // EXIF orientation values 2, 4, 5 and 7 include a horizontal mirror. A
                            // missing or unparsable value counts as 1, which means no change.
                            boolean isFlipped = flipValue == 2 || flipValue == 7 || flipValue == 4 || flipValue == 5;
                            ExifAttribute rotationAttribute = exif.getAttribute("Orientation");
                            int rotationValue;
                            if (rotationAttribute != null) {
                                try {
                                    rotationValue = rotationAttribute.getIntValue(exif.byteOrder);
                                } catch (NumberFormatException e) {
                                    rotationValue = 1;
                                }
                            } else {
                                rotationValue = 1;
                            }
                            int rotation;
                            // Maps EXIF orientation to a clockwise rotation: 3 and 4 give 180, 5
                            // and 8 give 270, 6 and 7 give 90, and anything else gives 0. Together
                            // with the flip flag this covers all eight EXIF cases.
                            switch (rotationValue) {
                                case 3:
                                case 4:
                                    rotation = 180;
                                    break;
                                case 5:
                                case 8:
                                    rotation = 270;
                                    break;
                                case 6:
                                case 7:
                                    rotation = 90;
                                    break;
                                default:
                                    rotation = 0;
                                    break;
                            }
                            orientation = new Orientation(rotation, isFlipped);
                        } else {
                            orientation = Orientation.NONE;
                        }
                    }
                    Exception orientationError = errorTrackingStream.error;
                    if (orientationError != null) {
                        throw orientationError;
                    }
                    options.inMutable = false;
                    int sdkInt = Build.VERSION.SDK_INT;
                    Options decodeOptions = request.decodeOptions;
                    if (sdkInt >= 26) {
                        ColorSpace colorSpace = decodeOptions.getColorSpace();
                        if (colorSpace != null) {
                            // The requested color space can only be set on API 26 and later. Below
                            // that it is ignored.
                            Api26.setColorSpace(options, colorSpace);
                        }
                    }
                    options.inPremultiplied = decodeOptions.getPremultipliedAlpha();
                    int degrees = orientation.degrees;
                    Bitmap.Config config = decodeOptions.getConfig();
                    boolean flipped = orientation.flipped;
                    // An image that will be flipped or rotated is redrawn through a Canvas below,
                    // so a missing or hardware config is replaced with ARGB_8888.
                    if ((flipped || degrees > 0)
                            && (config == null || SwitchTaskHelpers.isHardware(config))) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // RGB_565 has no alpha channel, so it is used only when the caller allows it
                    // and the source is JPEG.
                    if (decodeOptions.getAllowRgb565() && config == Bitmap.Config.ARGB_8888
                            && Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    // On API 26 and later, a source whose bounds pass reported RGBA_F16 keeps that
                    // precision unless HARDWARE was requested. Otherwise the config chosen above
                    // is used.
                    options.inPreferredConfig = sdkInt >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                            && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;
                    ImageSource.Metadata metadata = imageSource.getMetadata();
                    boolean isResource = metadata instanceof ResourceMetadata;
                    Context context = decodeOptions.getContext();
                    Size targetSize = decodeOptions.getSize();
                    // Resource images asked for at their original size use BitmapFactory's own density
                    // scaling, from the resource density to the screen density, instead of sampling.
                    if (isResource && Intrinsics.areEqual(targetSize, Size.ORIGINAL)) {
                        options.inSampleSize = 1;
                        options.inScaled = true;
                        options.inDensity = ((ResourceMetadata) metadata).getDensity();
                        options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                    } else {
                        int outWidth = options.outWidth;
                        // Sampling needs positive bounds. If the bounds pass did not report a
                        // width and height, the image is decoded at full size with no scaling.
                        if (outWidth > 0) {
                            int outHeight = options.outHeight;
                            if (outHeight > 0) {
                                int srcWidth;
                                // For 90 or 270 degrees, width and height are swapped so the
                                // target size is compared against the image as it will be shown
                                // after rotation.
                                if (degrees != 90 && degrees != 270) {
                                    srcWidth = outWidth;
                                } else {
                                    srcWidth = outHeight;
                                }
                                int srcHeight;
                                if (degrees != 90 && degrees != 270) {
                                    srcHeight = outHeight;
                                } else {
                                    srcHeight = outWidth;
                                }
                                Size fit = Size.ORIGINAL;
                                boolean isFit = Intrinsics.areEqual(targetSize, fit);
                                Scale scale = decodeOptions.getScale();
                                int dstWidth;
                                if (isFit) {
                                    dstWidth = srcWidth;
                                } else {
                                    dstWidth = SizeCalculator.computeSize(targetSize.getWidth(), scale);
                                }
                                int dstHeight;
                                if (Intrinsics.areEqual(targetSize, fit)) {
                                    dstHeight = srcHeight;
                                } else {
                                    dstHeight = SizeCalculator.computeSize(targetSize.getHeight(), scale);
                                }
                                // The power-of-two sample factor per axis is the largest power of
                                // two not above src/dst. Example: 4000x3000 into 1000x1000 gives
                                // widthFactor 4 and heightFactor 2. Scale ordinal 0 takes the
                                // smaller, 2, and ordinal 1 takes the larger, 4.
                                int widthFactor = Integer.highestOneBit(srcWidth / dstWidth);
                                int heightFactor = Integer.highestOneBit(srcHeight / dstHeight);
                                int scaleOrdinal = SettingsUtil.ordinalOf(scale);
                                int max;
                                if (scaleOrdinal != 0) {
                                    if (scaleOrdinal != 1) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    max = Math.max(widthFactor, heightFactor);
                                } else {
                                    max = Math.min(widthFactor, heightFactor);
                                }
                                // When the source is smaller than the target, the factor is 0, so
                                // it is raised to 1 to mean no sampling.
                                if (max < 1) {
                                    max = 1;
                                }
                                options.inSampleSize = max;
                                double sampleSize = max;
                                // These are the remaining scale factors after sampling. With
                                // sample 2 in the example, width gives 1000/(4000/2) = 0.5 and
                                // height gives 1000/(3000/2) ≈ 0.667. Ordinal 0 keeps the larger,
                                // 0.667, and ordinal 1 keeps the smaller, 0.5. Any other ordinal
                                // throws.
                                double widthScale = dstWidth / (srcWidth / sampleSize);
                                double heightScale = dstHeight / (srcHeight / sampleSize);
                                int ratioScaleOrdinal = SettingsUtil.ordinalOf(scale);
                                double ratio;
                                if (ratioScaleOrdinal != 0) {
                                    if (ratioScaleOrdinal != 1) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    ratio = Math.min(widthScale, heightScale);
                                } else {
                                    ratio = Math.max(widthScale, heightScale);
                                }
                                if (decodeOptions.getAllowInexactSize()) {
                                    ratio = Support.limitTo(ratio, 1.0);
                                }
                                // BitmapFactory scales by inTargetDensity/inDensity. Putting
                                // Integer.MAX_VALUE on one side and the rounded product or
                                // quotient on the other expresses the ratio with the finest
                                // integer precision. A ratio of exactly 1.0 turns scaling off.
                                boolean scaled = !(ratio == 1.0);
                                options.inScaled = scaled;
                                if (scaled) {
                                    if (ratio > 1.0) {
                                        options.inDensity = MathKt.roundToInt(Integer.MAX_VALUE / ratio);
                                        options.inTargetDensity = Integer.MAX_VALUE;
                                    } else {
                                        options.inDensity = Integer.MAX_VALUE;
                                        options.inTargetDensity = MathKt.roundToInt(Integer.MAX_VALUE * ratio);
                                    }
                                }
                            } else {
                                options.inSampleSize = 1;
                                options.inScaled = false;
                            }
                        } else {
                            options.inSampleSize = 1;
                            options.inScaled = false;
                        }
                    }
                    Bitmap decodeStream;
                    try {
                        // The full decode reads the buffered bytes directly. The buffer and the
                        // wrapped source are closed whether decoding succeeds or throws.
                        decodeStream = BitmapFactory.decodeStream(byteReader.inputStream(), null, options);
                    } catch (Throwable e) {
                        Support.closeFinally(byteReader, e);
                        throw e;
                    }
                    Support.closeFinally(byteReader, null);
                    Exception decodeError = errorTrackingStream.error;
                    if (decodeError != null) {
                        throw decodeError;
                    }
                    if (decodeStream == null) {
                        String message = "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.";
                        throw new IllegalStateException(message);
                    }
                    // Gives the bitmap the screen density so that BitmapDrawable does not rescale
                    // it again when drawing.
                    decodeStream.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                    // The mirror is applied first, then the rotation, both about the bitmap's
                    // centre. mapRect gives the bounds of the transformed image, and translating
                    // by their negative top-left moves it to the origin. Example: 400x300 rotated
                    // 90 degrees spans x 50..350 and y -50..350, so it is shifted by (-50, 50)
                    // onto a 300x400 bitmap.
                    if (flipped || degrees > 0) {
                        Matrix matrix = new Matrix();
                        float centerX = decodeStream.getWidth() / 2.0F;
                        float centerY = decodeStream.getHeight() / 2.0F;
                        if (flipped) {
                            matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                        }
                        if (degrees > 0) {
                            matrix.postRotate(degrees, centerX, centerY);
                        }
                        float bitmapWidth = decodeStream.getWidth();
                        float bitmapHeight = decodeStream.getHeight();
                        RectF rectF = new RectF(0.0F, 0.0F, bitmapWidth, bitmapHeight);
                        matrix.mapRect(rectF);
                        float left = rectF.left;
                        if (left != 0.0F || rectF.top != 0.0F) {
                            matrix.postTranslate(-left, -rectF.top);
                        }
                        Bitmap createBitmap;
                        if (degrees != 90 && degrees != 270) {
                            int width = decodeStream.getWidth();
                            int height = decodeStream.getHeight();
                            Bitmap.Config bitmapConfig = decodeStream.getConfig();
                            // A 0 or 180 degree result keeps the decoded size, while 90 and 270
                            // swap it. A bitmap with no reported config is redrawn as ARGB_8888.
                            createBitmap = Bitmap.createBitmap(width, height,
                                    bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                        } else {
                            int height = decodeStream.getHeight();
                            int width = decodeStream.getWidth();
                            Bitmap.Config bitmapConfig = decodeStream.getConfig();
                            createBitmap = Bitmap.createBitmap(height, width,
                                    bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                        }
                        new Canvas(createBitmap).drawBitmap(decodeStream, matrix, PaintHolder.defaultPaint);
                        // The source bitmap is recycled once it has been drawn, and from then on
                        // only the transformed copy is used.
                        decodeStream.recycle();
                        decodeStream = createBitmap;
                    }
                    Resources resources = context.getResources();
                    BitmapDrawable drawable = new BitmapDrawable(resources, decodeStream);
                    // The result is marked as sampled when either sampling or density scaling was
                    // applied, meaning it may be smaller than the full-resolution image.
                    boolean sampled = options.inSampleSize > 1 || options.inScaled;
                    return new DecodeResult(drawable, sampled);
                }
                case 8:
                    run();
                    return unit;
                case 9: {
                    Iterator iterator;
                    // The inner switch chooses between id 9, where target is an Object[] wrapped
                    // in ArrayIterator, and id 10, where target is an Iterable and its own
                    // iterator is returned.
                    switch (id) {
                        case 9: {
                            Object[] array = (Object[]) target;
                            iterator = new ArrayIterator(array);
                            break;
                        }
                        default:
                            iterator = ((Iterable) target).iterator();
                            break;
                    }
                    return iterator;
                }
                case 10: {
                    Iterator iterator;
                    switch (id) {
                        case 9: {
                            Object[] array = (Object[]) target;
                            iterator = new ArrayIterator(array);
                            break;
                        }
                        default:
                            iterator = ((Iterable) target).iterator();
                            break;
                    }
                    return iterator;
                }
                case 11:
                    // Id 11 returns the stored target unchanged.
                    return target;
                case 12: {
                    PinchOut pinchOut = (PinchOut) target;
                    // Id 12 passes the pinch-out state and its previousItem to
                    // SwitchTaskHelpers.pick and returns the result.
                    return SwitchTaskHelpers.pick(pinchOut, pinchOut.previousItem);
                }
                case 13:
                case 15:
                    // Both ids go through scanClassPath, which returns target as a List for 13 and
                    // scans the class path for 15.
                    return scanClassPath();
                default:
                    // Id 14 and any id without a case end here. Target must be a ParametersHolder,
                    // which is formatted into a text label.
                    return "| >> parameters " + ((ParametersHolder) target) + " ";
            }
        } catch (Throwable undeclared) {
            // Rethrows every throwable unchanged, so checked exceptions from decoding, such as the
            // stored stream error, are passed on even though invoke declares none.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Side-effect branches for ids 1, 2 and 5. Every other id, including 8 reached from invoke,
     * treats target as a TaskView.
     */
    public final void run() {
        int id = this.id;
        Object target = this.target;
        switch (id) {
            case 1:
                ((ProgressAction) target).consumeActivated();
                return;
            case 2:
                ((ReferrerListener) target).onResult(Unit.INSTANCE);
                return;
            case 5: {
                SearchEvent searchEvent = (SearchEvent) target;
                // The query is first resolved to text. Only components of type NodeKey.SEARCH
                // react, and any other type returns without changes.
                String resolve = ActionDispatcher.resolve(searchEvent.query);
                ComponentImpl componentImpl = searchEvent.component;
                if (componentImpl.getType() == NodeKey.SEARCH) {
                    int length = resolve.length();
                    Action action = null;
                    HomeActivity activity = searchEvent.activity;
                    // Text starting with '/' is looked up as a route, using the text after the
                    // slash and the event's extra value. A match launches a ResultAction in the
                    // activity's scope and returns before the component state is touched.
                    if (length > 0 && resolve.charAt(0) == '/') {
                        String substring = resolve.substring(1);
                        Route.Companion.getClass();
                        Route route = RouteResolver.find(substring, searchEvent.extra);
                        if (route != null) {
                            ActionDispatcher.launch(HomeScopes.scopeOf(activity), null, new ResultAction(searchEvent, route, null), 3);
                            return;
                        }
                    }
                    // When there is no route, the component state becomes the activity's
                    // pendingSearch, or null when none is pending, with 1 as the second argument.
                    Action pendingSearch = activity.pendingSearch;
                    componentImpl.setState(pendingSearch != null ? pendingSearch : action, 1);
                }
                return;
            }
            default: {
                TaskView view = (TaskView) target;
                // Posts a PostTask built with id 3 to the view's message queue, so it runs later
                // on the view's thread instead of during this call.
                view.post(new PostTask(view, 3));
                return;
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
