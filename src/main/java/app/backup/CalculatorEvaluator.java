/*
 * Evaluates a calculator expression typed by the user and turns the result into display text. The
 * constructor runs once: it registers the operator and function symbols, then builds one
 * configuration that every later call reuses. Each evaluate call parses the text with a fresh
 * parser, catches parse and number errors, and formats numbers, text and booleans in their own
 * way. Booleans become localized strings from the app resources.
 */
package app.backup;

import android.content.Context;

import dralalio.launcher.R;

import com.ezylang.evalex.BaseException;
import com.ezylang.evalex.functions.datetime.DateTimeNewFunction;
import com.ezylang.evalex.functions.trigonometric.AsinFunction;
import com.ezylang.evalex.functions.trigonometric.AsinRFunction;
import com.ezylang.evalex.operators.arithmetic.InfixDivisionOperator;
import com.ezylang.evalex.operators.arithmetic.InfixMinusOperator;
import com.ezylang.evalex.operators.arithmetic.InfixModuloOperator;
import com.ezylang.evalex.operators.arithmetic.InfixMultiplicationOperator;
import com.ezylang.evalex.operators.arithmetic.InfixPlusOperator;
import com.ezylang.evalex.operators.arithmetic.InfixPowerOfOperator;
import com.ezylang.evalex.operators.arithmetic.PrefixMinusOperator;
import com.ezylang.evalex.operators.arithmetic.PrefixPlusOperator;
import com.ezylang.evalex.operators.booleans.InfixAndOperator;
import com.ezylang.evalex.operators.booleans.InfixEqualsOperator;
import com.ezylang.evalex.operators.booleans.InfixGreaterEqualsOperator;
import com.ezylang.evalex.operators.booleans.InfixGreaterOperator;
import com.ezylang.evalex.operators.booleans.InfixLessEqualsOperator;
import com.ezylang.evalex.operators.booleans.InfixLessOperator;
import com.ezylang.evalex.operators.booleans.InfixNotEqualsOperator;
import com.ezylang.evalex.operators.booleans.InfixOrOperator;
import com.ezylang.evalex.operators.booleans.PrefixNotOperator;

import java.text.DecimalFormat;
import java.time.ZoneId;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Returns null rather than throwing when an expression cannot be parsed or gives a result type it
 * does not show. One instance can serve many evaluate calls, since evaluate changes none of its
 * own fields.
 */
public final class CalculatorEvaluator implements ExpressionEvaluator {
    /**
     * Used only to look up the localized true and false strings when a boolean result is turned
     * into text.
     */
    public final Context appContext;
    /**
     * Built once in the constructor and passed to each new parser in evaluate, so every expression
     * sees the same symbols, constants and time zone.
     */
    public final EvaluatorConfiguration calculatorConfig;
    /**
     * Shared by every evaluate call to turn numeric results into text.
     */
    public final DecimalFormat decimalFormat;

    public CalculatorEvaluator(Context appContext) {
        this.appContext = appContext;
        // Symbol-to-operator pairs. Plus and minus each appear twice, once as prefix and once as
        // infix. Both "=" and "==" give equality, and both "!=" and "<>" give inequality, so
        // either spelling works in an expression.
        Map.Entry[] operatorEntries = {
                new AbstractMap.SimpleImmutableEntry("+", new PrefixPlusOperator()), new AbstractMap.SimpleImmutableEntry("-", new PrefixMinusOperator()),
                new AbstractMap.SimpleImmutableEntry("+", new InfixPlusOperator()), new AbstractMap.SimpleImmutableEntry("-", new InfixMinusOperator()),
                new AbstractMap.SimpleImmutableEntry("*", new InfixMultiplicationOperator()), new AbstractMap.SimpleImmutableEntry("/", new InfixDivisionOperator()),
                new AbstractMap.SimpleImmutableEntry("^", new InfixPowerOfOperator()), new AbstractMap.SimpleImmutableEntry("%", new InfixModuloOperator()),
                new AbstractMap.SimpleImmutableEntry("=", new InfixEqualsOperator()), new AbstractMap.SimpleImmutableEntry("==", new InfixEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry("!=", new InfixNotEqualsOperator()), new AbstractMap.SimpleImmutableEntry("<>", new InfixNotEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry(">", new InfixGreaterOperator()), new AbstractMap.SimpleImmutableEntry(">=", new InfixGreaterEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry("<", new InfixLessOperator()), new AbstractMap.SimpleImmutableEntry("<=", new InfixLessEqualsOperator()),
                new AbstractMap.SimpleImmutableEntry("&&", new InfixAndOperator()), new AbstractMap.SimpleImmutableEntry("||", new InfixOrOperator()),
                new AbstractMap.SimpleImmutableEntry("!", new PrefixNotOperator())
        };
        // Filled by the stream below before it is handed to the configuration.
        OperatorTable operators = new OperatorTable();
        // Mode 1 adds each entry to the operator table
        Arrays.stream(operatorEntries).forEach(new EntryAdder(1, operators));
        // Name-to-function pairs. The integer given to MathFunction or TrigFunction picks which
        // function the shared class runs. The pairing here is the only link between a name and
        // that behaviour, so a wrong number silently gives a name another function.
        Map.Entry[] functionEntries = {
                new AbstractMap.SimpleImmutableEntry("ABS", new MathFunction(0)), new AbstractMap.SimpleImmutableEntry("CEILING", new MathFunction(1)),
                new AbstractMap.SimpleImmutableEntry("COALESCE", new MathFunction(2)), new AbstractMap.SimpleImmutableEntry("FACT", new MathFunction(3)),
                new AbstractMap.SimpleImmutableEntry("FLOOR", new MathFunction(4)), new AbstractMap.SimpleImmutableEntry("IF", new MathFunction(5)),
                new AbstractMap.SimpleImmutableEntry("LOG", new MathFunction(7)), new AbstractMap.SimpleImmutableEntry("LOG10", new MathFunction(6)),
                new AbstractMap.SimpleImmutableEntry("MAX", new MathFunction(8)), new AbstractMap.SimpleImmutableEntry("MIN", new MathFunction(9)),
                new AbstractMap.SimpleImmutableEntry("NOT", new MathFunction(10)), new AbstractMap.SimpleImmutableEntry("RANDOM", new MathFunction(11)),
                new AbstractMap.SimpleImmutableEntry("ROUND", new MathFunction(12)), new AbstractMap.SimpleImmutableEntry("SUM", new MathFunction(14)),
                new AbstractMap.SimpleImmutableEntry("SQRT", new MathFunction(13)), new AbstractMap.SimpleImmutableEntry("ACOS", new MathFunction(25)),
                new AbstractMap.SimpleImmutableEntry("ACOSH", new MathFunction(26)), new AbstractMap.SimpleImmutableEntry("ACOSR", new MathFunction(27)),
                new AbstractMap.SimpleImmutableEntry("ACOT", new MathFunction(28)), new AbstractMap.SimpleImmutableEntry("ACOTH", new MathFunction(29)),
                new AbstractMap.SimpleImmutableEntry("ACOTR", new TrigFunction(0)), new AbstractMap.SimpleImmutableEntry("ASIN", new AsinFunction()),
                new AbstractMap.SimpleImmutableEntry("ASINH", new TrigFunction(1)), new AbstractMap.SimpleImmutableEntry("ASINR", new AsinRFunction()),
                new AbstractMap.SimpleImmutableEntry("ATAN", new TrigFunction(4)), new AbstractMap.SimpleImmutableEntry("ATAN2", new TrigFunction(2)),
                new AbstractMap.SimpleImmutableEntry("ATAN2R", new TrigFunction(3)), new AbstractMap.SimpleImmutableEntry("ATANH", new TrigFunction(5)),
                new AbstractMap.SimpleImmutableEntry("ATANR", new TrigFunction(6)), new AbstractMap.SimpleImmutableEntry("COS", new TrigFunction(7)),
                new AbstractMap.SimpleImmutableEntry("COSH", new TrigFunction(8)), new AbstractMap.SimpleImmutableEntry("COSR", new TrigFunction(9)),
                new AbstractMap.SimpleImmutableEntry("COT", new TrigFunction(10)), new AbstractMap.SimpleImmutableEntry("COTH", new TrigFunction(11)),
                new AbstractMap.SimpleImmutableEntry("COTR", new TrigFunction(12)), new AbstractMap.SimpleImmutableEntry("CSC", new TrigFunction(13)),
                new AbstractMap.SimpleImmutableEntry("CSCH", new TrigFunction(14)), new AbstractMap.SimpleImmutableEntry("CSCR", new TrigFunction(15)),
                new AbstractMap.SimpleImmutableEntry("DEG", new TrigFunction(16)), new AbstractMap.SimpleImmutableEntry("RAD", new TrigFunction(17)),
                new AbstractMap.SimpleImmutableEntry("SIN", new TrigFunction(21)), new AbstractMap.SimpleImmutableEntry("SINH", new TrigFunction(22)),
                new AbstractMap.SimpleImmutableEntry("SINR", new TrigFunction(23)), new AbstractMap.SimpleImmutableEntry("SEC", new TrigFunction(18)),
                new AbstractMap.SimpleImmutableEntry("SECH", new TrigFunction(19)), new AbstractMap.SimpleImmutableEntry("SECR", new TrigFunction(20)),
                new AbstractMap.SimpleImmutableEntry("TAN", new TrigFunction(24)), new AbstractMap.SimpleImmutableEntry("TANH", new TrigFunction(25)),
                new AbstractMap.SimpleImmutableEntry("TANR", new TrigFunction(26)), new AbstractMap.SimpleImmutableEntry("STR_CONTAINS", new MathFunction(22)),
                new AbstractMap.SimpleImmutableEntry("STR_LOWER", new MathFunction(23)), new AbstractMap.SimpleImmutableEntry("STR_UPPER", new MathFunction(24)),
                new AbstractMap.SimpleImmutableEntry("DT_DATE_NEW", new DateTimeNewFunction()), new AbstractMap.SimpleImmutableEntry("DT_DATE_PARSE", new MathFunction(16)),
                new AbstractMap.SimpleImmutableEntry("DT_DATE_FORMAT", new MathFunction(15)), new AbstractMap.SimpleImmutableEntry("DT_DATE_TO_EPOCH", new MathFunction(17)),
                new AbstractMap.SimpleImmutableEntry("DT_DURATION_NEW", new MathFunction(19)), new AbstractMap.SimpleImmutableEntry("DT_DURATION_FROM_MILLIS", new MathFunction(18)),
                new AbstractMap.SimpleImmutableEntry("DT_DURATION_TO_MILLIS", new MathFunction(21)), new AbstractMap.SimpleImmutableEntry("DT_DURATION_PARSE", new MathFunction(20))
        };
        // The configuration gets this object, and the constructor later changes its map through
        // the same reference.
        FunctionTable functions = new FunctionTable();
        // Mode 0 adds each entry to the function table
        Arrays.stream(functionEntries).forEach(new EntryAdder(0, functions));

        // The time zone is read from the device once, here, so dates in every later expression use
        // the zone that was set when this evaluator was created.
        calculatorConfig = new EvaluatorConfiguration(operators, functions, EvaluatorConfiguration.DEFAULT_MATH_CONTEXT, new DataAccessorFactory(),
                EvaluatorConfiguration.standardConstants(), false, false, ZoneId.systemDefault(), EvaluatorConfiguration.defaultDateTimeFormatters,
                new ValueConverters());

        // SIN takes degrees, like COS and TAN; SINR takes radians
        functions.functionMap.put("SIN", new TrigFunction(21));

        // At least one integer digit and up to five fraction digits, with trailing zeros dropped
        // and no grouping. Values round half-even at the fifth place: 1/3 shows as "0.33333", 2.50
        // shows as "2.5" and 10 shows as "10". The decimal separator follows the default locale.
        decimalFormat = new DecimalFormat("#0.#####");
    }

    /**
     * Returns null for input that fails to parse or evaluate, and for result types other than
     * number, text and boolean. Callers must handle that null.
     */
    @Override
    public final String evaluate(String expression) {
        // Assigned only inside the try, so code after the catch runs only once evaluation has
        // succeeded.
        EvaluationResult result;

        try {
            // A new parser is made for each call, so one expression cannot affect the next.
            result = new ExpressionParser(expression, calculatorConfig).evaluate();
        } catch (BaseException | NumberFormatException e) {
            // Only BaseException and NumberFormatException are caught. Any other exception from
            // the parser reaches the caller.
            return null;
        }

        // Numbers are tested first, so the type codes below cover only results that are not
        // numeric.
        if (result.isNumber()) {
            // The value goes through BigDecimal to keep its full precision until the five-place
            // formatting above.
            return decimalFormat.format(result.toBigDecimal());
        }

        // The raw type code picks how a result that is not numeric is shown.
        int kind = result.dataType;

        // Kind 1 holds text, kind 3 a boolean
        if (kind == 1) {
            // Text results are returned as they are, with no formatting.
            return result.toStringValue();
        } else if (kind == 3) {
            // Boxed, so the result may be null. A null value matches neither comparison below.
            Boolean booleanValue = result.toBoolean();

            // areEqual tests null first, so this check is false for a null value instead of
            // throwing.
            if (Intrinsics.areEqual(booleanValue, true)) {
                // The shown string comes from resources, so it follows the device language instead
                // of being a fixed "true".
                return appContext.getString(R.string.calculator_result_true);
            } else if (Intrinsics.areEqual(booleanValue, false)) {
                return appContext.getString(R.string.calculator_result_false);
            } else {
                // Reached only when the boolean result is null, and it throws instead of returning
                // null.
                throw new NoWhenBranchMatchedException();
            }
        }

        // Any type code other than 1 or 3 ends here, so such results look the same to callers as a
        // failed parse.
        return null;
    }

}
