/*
 * Only subClass 1 selects FALLBACK and ALTERNATE; all other values select DEFAULT for both.
 */
package app.backup;

public final class TypedSpec extends BaseSpec
{

  public TypedSpec(final int subClass)
  {
    super(subClass != 1 ? Kind.DEFAULT : FallbackKind.FALLBACK, subClass != 1 ? Category.DEFAULT
        : Category.ALTERNATE);
  }
}
