/*
 * Adapts one EvalEx converter to this app's EvaluationResult. accepts asks the converter whether
 * it handles a value, and convert turns the value into a raw value plus a numeric kind code.
 */
package app.backup;

import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.data.conversion.ConverterIfc;

public final class ValueConverter {
    public final ConverterIfc converter;

    public ValueConverter(ConverterIfc converter) {
        this.converter = converter;
    }

    /**
     * Checks whether this converter can handle the value; call it before convert to pick the right
     * converter.
     */
    public boolean accepts(Object value) {
        return converter.canConvert(value);
    }

    public EvaluationResult convert(Object value, EvaluatorConfiguration configuration) {
        // The conversion uses the expression configuration carried by the given evaluator
        // configuration.
        EvaluationValue converted = converter.convert(value, configuration.expressionConfiguration);
        // Kind codes start at 1 in the order of EvalEx's data types; 0 stands for none.
        return new EvaluationResult(converted.getValue(), converted.getDataType().ordinal() + 1);
    }
}
