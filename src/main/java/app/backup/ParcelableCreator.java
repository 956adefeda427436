package app.backup;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds parcelled media metadata frames; kind 17 is the chapter table of contents, the only kind here. */
@SuppressWarnings("rawtypes")
public final class ParcelableCreator implements Parcelable.Creator {
    /**
     * kind is ignored: every parcel is read as a ChapterTocFrame.
     */
    public ParcelableCreator(int kind) {
    }

    @Override
    public ChapterTocFrame createFromParcel(Parcel parcel) {
        return new ChapterTocFrame(parcel);
    }

    @Override
    public ChapterTocFrame[] newArray(int size) {
        // Array of nulls of the requested size, as Parcelable.Creator requires.
        return new ChapterTocFrame[size];
    }
}
