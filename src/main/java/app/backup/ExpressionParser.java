package app.backup;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.parser.ParseException;

/** Parses one expression and evaluates it. */
public final class ExpressionParser {
    public final Expression expression;
    public final EvaluatorConfiguration configuration;

    public ExpressionParser(String expression, EvaluatorConfiguration configuration) {
        // Syntax errors surface later, from evaluate, as ParseException.
        this.expression = new Expression(expression, configuration.expressionConfiguration);
        this.configuration = configuration;
    }

    public EvaluationResult evaluate() throws EvaluationException, ParseException {
        // Each call evaluates again. The result carries the configuration so its value can be
        // converted with the same settings.
        return new EvaluationResult(expression.evaluate().getValue(), configuration);
    }
}
