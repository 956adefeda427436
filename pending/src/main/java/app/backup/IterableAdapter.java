package app.backup;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public final class IterableAdapter implements IterableSource {
    public final int kind;
    public final Object source;

    public IterableAdapter(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    /**
     * The kind decides how the source is read. 0 walks a ViewGroup's children, 1 uses an Iterable,
     * 2 drives a SequenceBuilder from a BinaryAction, and 3 returns the source iterator itself, so
     * it is single-pass. Any other kind copies the sequence into a list and sorts it first.
     */
    @Override
    public final Iterator iterator() {
        int i = this.kind;
        final Object obj = this.source;
        switch (i) {
            case 0:
                return new ChildIterator(0, (ViewGroup) obj);
            case 1:
                return ((Iterable) obj).iterator();
            case 2:
                BinaryAction function2 = (BinaryAction) obj;
                SequenceBuilder builder =
                        new SequenceBuilder();
                builder.delegate = KeyUtils.createIterator(builder, builder, function2);
                return builder;
            case 3:
                return (Iterator) obj;
            default:
                IterableSource sequence = (IterableSource) obj;
                ArrayList list =
                    Sequences.toList(sequence);
                CollectionUtils.sort(list);
                return list.iterator();
        }
    }
}
