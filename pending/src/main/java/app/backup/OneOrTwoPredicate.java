package app.backup;

public final class OneOrTwoPredicate implements IntChecker {
    public static final OneOrTwoPredicate INSTANCE = new OneOrTwoPredicate();

    @Override // app.backup.IntChecker
    public final boolean test(int i) {
        // Accepts exactly 1 and 2. Every other value, including 0 and negatives, fails.
        return i == 1 || i == 2;
    }
}
