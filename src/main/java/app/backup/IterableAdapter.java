package app.backup;

import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class IterableAdapter implements Sequence {
    public final int kind;
    public final Object source;

    public IterableAdapter(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * The kind decides how the source is read. 0 walks a ViewGroup's children, 1 uses an Iterable,
     * 2 drives a sequence builder from a suspending block, and 3 returns the source iterator itself, so
     * it is single-pass. Any other kind copies the sequence into a list and sorts it first.
     */
    @Override
    public final Iterator iterator() {
        int i = this.kind;
        final Object obj = this.source;
        switch (i) {
            case 0:
                return ViewGroupKt.iterator((ViewGroup) obj);
            case 1:
                return ((Iterable) obj).iterator();
            case 2:
                return SequencesKt.iterator((Function2) obj);
            case 3:
                return (Iterator) obj;
            default:
                Sequence sequence = (Sequence) obj;
                List list =
                    SequencesKt.toMutableList(sequence);
                CollectionsKt.sort(list);
                return list.iterator();
        }
    }
}
