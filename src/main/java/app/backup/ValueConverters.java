/*
 * Keeps one fixed, ordered list of EvalEx's stock converters, each wrapped in a ValueConverter.
 * Together they cover numbers, strings, booleans, date-times, durations, expression nodes, arrays
 * and structures.
 */
package app.backup;

import com.ezylang.evalex.data.conversion.ArrayConverter;
import com.ezylang.evalex.data.conversion.BooleanConverter;
import com.ezylang.evalex.data.conversion.DateTimeConverter;
import com.ezylang.evalex.data.conversion.DefaultEvaluationValueConverter;
import com.ezylang.evalex.data.conversion.DurationConverter;
import com.ezylang.evalex.data.conversion.ExpressionNodeConverter;
import com.ezylang.evalex.data.conversion.NumberConverter;
import com.ezylang.evalex.data.conversion.StringConverter;
import com.ezylang.evalex.data.conversion.StructureConverter;

import java.util.List;

/** Converts plain Java values into evaluation values; the first converter that accepts one wins. */
public final class ValueConverters extends DefaultEvaluationValueConverter {
    /**
     * List.of makes the list unmodifiable, so it can be shared as a static field. Its order is the
     * order in which converters are tried. Putting a converter earlier changes which one handles a
     * value that several would accept.
     */
    public static final List<ValueConverter> converters = List.of(
            new ValueConverter(new NumberConverter()), new ValueConverter(new StringConverter()),
            new ValueConverter(new BooleanConverter()), new ValueConverter(new DateTimeConverter()),
            new ValueConverter(new DurationConverter()), new ValueConverter(new ExpressionNodeConverter()),
            new ValueConverter(new ArrayConverter()), new ValueConverter(new StructureConverter()));
}
