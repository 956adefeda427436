package app.backup;

import java.util.List;

/**
 * A sequence over a List whose size is taken once, when it is constructed.
 */
public final class ListBackedSequence extends AbstractIndexedSequence {
   public final List source;

   public ListBackedSequence(List source, int index) {
      super(source.size(), index);
      this.source = source;
   }

   @Override
   public final Object invoke(int index) {
      // Reads straight from the list, so later changes to its contents show through.
      return this.source.get(index);
   }
}
