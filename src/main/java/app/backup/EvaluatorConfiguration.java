package app.backup;

import com.ezylang.evalex.config.ExpressionConfiguration;
import com.ezylang.evalex.data.EvaluationValue;

import java.math.MathContext;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/** The settings an expression is parsed and evaluated with. */
public final class EvaluatorConfiguration {
    /**
     * Both defaults are taken from the library's own, so a configuration built with them matches
     * the library's default.
     */
    public static final MathContext DEFAULT_MATH_CONTEXT = ExpressionConfiguration.DEFAULT_MATH_CONTEXT;
    public static final List<DateTimeFormatter> defaultDateTimeFormatters = ExpressionConfiguration.defaultConfiguration().getDateTimeFormatters();

    public final ValueConverters valueConverters;
    public final ExpressionConfiguration expressionConfiguration;

    /**
     * arraysAllowed and structuresAllowed govern array and structure syntax in expressions, and
     * zoneId is the zone used for date values.
     */
    public EvaluatorConfiguration(OperatorTable operators, FunctionTable functions, MathContext mathContext,
            DataAccessorFactory dataAccessorSupplier, Map<String, EvaluationValue> defaultConstants, boolean arraysAllowed,
            boolean structuresAllowed, ZoneId zoneId, List<DateTimeFormatter> dateTimeFormatters, ValueConverters valueConverters) {
        // Kept as a field as well, since EvaluationResult is handed this configuration with each
        // value.
        this.valueConverters = valueConverters;
        // Every setting is passed explicitly, so none of them falls back to the library default.
        this.expressionConfiguration = ExpressionConfiguration.builder()
                .operatorDictionary(operators)
                .functionDictionary(functions)
                .mathContext(mathContext)
                .dataAccessorSupplier(dataAccessorSupplier)
                .defaultConstants(defaultConstants)
                .arraysAllowed(arraysAllowed)
                .structuresAllowed(structuresAllowed)
                .zoneId(zoneId)
                .dateTimeFormatters(dateTimeFormatters)
                .evaluationValueConverter(valueConverters)
                .build();
    }

    /** The constants every expression knows (TRUE, FALSE, PI, E, NULL, ...). */
    public static Map<String, EvaluationValue> standardConstants() {
        return ExpressionConfiguration.StandardConstants;
    }
}
