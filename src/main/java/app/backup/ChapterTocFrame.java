/*
 * An ID3 "CTOC" table-of-contents frame holding an element id, a top-level flag, an ordered flag,
 * child element ids and nested child frames, which can be sent through an Android Parcel. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them: a string,
 * two flag bytes, a string array, a count, and then each child as a Parcelable. equals compares
 * all five fields, but hashCode mixes in only the flags and elementId, which still keeps equal
 * frames hashing alike.
 */
package app.backup;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.Arrays;

public final class ChapterTocFrame extends Id3Frame {
    /**
     * Android reads this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ChapterTocFrame> CREATOR = new ParcelableCreator(17);
    public final String[] childElementIds;
    public final Id3Frame[] children;
    public final String elementId;
    public final boolean ordered;
    public final boolean topLevel;

    public ChapterTocFrame(String elementId, boolean topLevel, boolean ordered, String[] childElementIds, Id3Frame[] children) {
        super("CTOC");
        this.elementId = elementId;
        this.topLevel = topLevel;
        this.ordered = ordered;
        this.childElementIds = childElementIds;
        this.children = children;
    }

    public ChapterTocFrame(Parcel parcel) {
        super("CTOC");
        String id = parcel.readString();
        this.elementId = id;
        this.topLevel = parcel.readByte() != 0;
        this.ordered = parcel.readByte() != 0;
        this.childElementIds = parcel.createStringArray();
        // The count written ahead of the children sizes the array before each nested frame is read
        // back.
        int count = parcel.readInt();
        this.children = new Id3Frame[count];
        for (int i = 0; i < count; i++) {
            this.children[i] = (Id3Frame) parcel.readParcelable(Id3Frame.class.getClassLoader());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChapterTocFrame.class != obj.getClass()) {
            return false;
        }
        ChapterTocFrame chapterTocFrame = (ChapterTocFrame) obj;
        return this.topLevel == chapterTocFrame.topLevel && this.ordered == chapterTocFrame.ordered && Util.areEqual(this.elementId, chapterTocFrame.elementId) && Arrays.equals(this.childElementIds, chapterTocFrame.childElementIds) && Arrays.equals(this.children, chapterTocFrame.children);
    }

    @Override
    public int hashCode() {
        // Example: topLevel true, ordered false, elementId null gives (527 + 1) * 31 = 16368, then
        // + 0, then * 31 = 507408, then + 0.
        return ((((527 + (this.topLevel ? 1 : 0)) * 31) + (this.ordered ? 1 : 0)) * 31) + (this.elementId != null ? this.elementId.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.elementId);
        parcel.writeByte(this.topLevel ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.ordered ? (byte) 1 : (byte) 0);
        parcel.writeStringArray(this.childElementIds);
        // children must be non-null here, because its length is read straight away.
        Id3Frame[] frames = this.children;
        int length = frames.length;
        // The length goes first so that the Parcel constructor can allocate the child array before
        // it reads the frames.
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            parcel.writeParcelable(frames[i], 0);
        }
    }
}
