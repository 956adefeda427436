/*
 * A shared, stateless IntPredicate that accepts exactly 1 and 2 and rejects every other int.
 */
package app.backup;

import java.util.function.IntPredicate;

public final class OneOrTwoPredicate implements IntPredicate {
    public static final OneOrTwoPredicate INSTANCE = new OneOrTwoPredicate();

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        return i == 1 || i == 2;
    }
}
