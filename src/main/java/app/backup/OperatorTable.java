package app.backup;

import com.ezylang.evalex.config.MapBasedOperatorDictionary;

/** Operators by symbol; one symbol can hold a prefix and an infix form. */
public final class OperatorTable extends MapBasedOperatorDictionary {
}
