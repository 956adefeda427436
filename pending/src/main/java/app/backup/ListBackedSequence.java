package app.backup;

/**
 * A sequence over a SourceList whose size is taken once, when it is constructed.
 */
public final class ListBackedSequence extends AbstractIndexedSequence {
   public final SourceList source;

   public ListBackedSequence(SourceList source, int index) {
      super(source.size(), index);
      this.source = source;
   }

   @Override
   public final Object invoke(int index) {
      // Reads straight from the list, so later changes to its contents show through.
      return this.source.get(index);
   }
}
