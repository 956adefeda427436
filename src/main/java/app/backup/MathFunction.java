/*
 * Wraps a numbered choice among thirty EvalEx built-in functions as a FunctionIfc of its own. The
 * int constructor maps an id from 0 to 29 to a new instance of one library function, and the
 * package-private constructor stores any FunctionIfc given to it. Every interface method then
 * forwards unchanged to that stored function, so parameter definitions, validation, varargs,
 * laziness and evaluation behave as the wrapped function's do.
 */
package app.backup;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.data.EvaluationValue;
import com.ezylang.evalex.functions.FunctionIfc;
import com.ezylang.evalex.functions.FunctionParameterDefinition;
import com.ezylang.evalex.functions.basic.AbsFunction;
import com.ezylang.evalex.functions.basic.CeilingFunction;
import com.ezylang.evalex.functions.basic.CoalesceFunction;
import com.ezylang.evalex.functions.basic.FactFunction;
import com.ezylang.evalex.functions.basic.FloorFunction;
import com.ezylang.evalex.functions.basic.IfFunction;
import com.ezylang.evalex.functions.basic.Log10Function;
import com.ezylang.evalex.functions.basic.LogFunction;
import com.ezylang.evalex.functions.basic.MaxFunction;
import com.ezylang.evalex.functions.basic.MinFunction;
import com.ezylang.evalex.functions.basic.NotFunction;
import com.ezylang.evalex.functions.basic.RandomFunction;
import com.ezylang.evalex.functions.basic.RoundFunction;
import com.ezylang.evalex.functions.basic.SqrtFunction;
import com.ezylang.evalex.functions.basic.SumFunction;
import com.ezylang.evalex.functions.datetime.DateTimeFormatFunction;
import com.ezylang.evalex.functions.datetime.DateTimeParseFunction;
import com.ezylang.evalex.functions.datetime.DateTimeToEpochFunction;
import com.ezylang.evalex.functions.datetime.DurationFromMillisFunction;
import com.ezylang.evalex.functions.datetime.DurationNewFunction;
import com.ezylang.evalex.functions.datetime.DurationParseFunction;
import com.ezylang.evalex.functions.datetime.DurationToMillisFunction;
import com.ezylang.evalex.functions.string.StringContains;
import com.ezylang.evalex.functions.string.StringLowerFunction;
import com.ezylang.evalex.functions.string.StringUpperFunction;
import com.ezylang.evalex.functions.trigonometric.AcosFunction;
import com.ezylang.evalex.functions.trigonometric.AcosHFunction;
import com.ezylang.evalex.functions.trigonometric.AcosRFunction;
import com.ezylang.evalex.functions.trigonometric.AcotFunction;
import com.ezylang.evalex.functions.trigonometric.AcotHFunction;
import com.ezylang.evalex.parser.Token;

import java.util.List;

/** A calculator function picked by number (see CalculatorEvaluator's table). */
public class MathFunction implements FunctionIfc {
    /**
     * Each method below delegates to it; through the int constructor it is never null.
     */
    public final FunctionIfc function;

    public MathFunction(int id) {
        // The switch makes a fresh library instance for each id, so no two MathFunction objects
        // share one: for example 0 is abs, 12 round, 22 string contains and 29 hyperbolic
        // arccotangent.
        this(switch (id) {
            case 0 -> new AbsFunction();
            case 1 -> new CeilingFunction();
            case 2 -> new CoalesceFunction();
            case 3 -> new FactFunction();
            case 4 -> new FloorFunction();
            case 5 -> new IfFunction();
            case 6 -> new Log10Function();
            case 7 -> new LogFunction();
            case 8 -> new MaxFunction();
            case 9 -> new MinFunction();
            case 10 -> new NotFunction();
            case 11 -> new RandomFunction();
            case 12 -> new RoundFunction();
            case 13 -> new SqrtFunction();
            case 14 -> new SumFunction();
            case 15 -> new DateTimeFormatFunction();
            case 16 -> new DateTimeParseFunction();
            case 17 -> new DateTimeToEpochFunction();
            case 18 -> new DurationFromMillisFunction();
            case 19 -> new DurationNewFunction();
            case 20 -> new DurationParseFunction();
            case 21 -> new DurationToMillisFunction();
            case 22 -> new StringContains();
            case 23 -> new StringLowerFunction();
            case 24 -> new StringUpperFunction();
            case 25 -> new AcosFunction();
            case 26 -> new AcosHFunction();
            case 27 -> new AcosRFunction();
            case 28 -> new AcotFunction();
            case 29 -> new AcotHFunction();
            // An id outside 0 to 29, such as -1 or 30, fails here with an IllegalArgumentException
            // that names the id.
            default -> throw new IllegalArgumentException("No function " + id);
        });
    }

    /**
     * Package-private, so code in app.backup can wrap any FunctionIfc without going through the id
     * table.
     */
    MathFunction(FunctionIfc function) {
        this.function = function;
    }

    /**
     * Callers see the same parameter list, names and count as the wrapped function.
     */
    @Override
    public List<FunctionParameterDefinition> getFunctionParameterDefinitions() {
        return function.getFunctionParameterDefinitions();
    }

    /**
     * The expression, token and argument values pass straight through, and any EvaluationException
     * propagates unchanged.
     */
    @Override
    public EvaluationValue evaluate(Expression expression, Token functionToken, EvaluationValue... parameterValues)
            throws EvaluationException {
        return function.evaluate(expression, functionToken, parameterValues);
    }

    /**
     * Forwarded too, so the wrapper rejects the same inputs before evaluation as the wrapped
     * function.
     */
    @Override
    public void validatePreEvaluation(Token token, EvaluationValue... parameterValues) throws EvaluationException {
        function.validatePreEvaluation(token, parameterValues);
    }

    @Override
    public boolean hasVarArgs() {
        return function.hasVarArgs();
    }

    /**
     * Whether a parameter index is lazy comes from the wrapped function, which keeps the wrapper's
     * argument handling the same as the original's.
     */
    @Override
    public boolean isParameterLazy(int parameterIndex) {
        return function.isParameterLazy(parameterIndex);
    }
}
