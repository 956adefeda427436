package app.backup;

public interface ExpressionEvaluator {
    String evaluate(String expression);
}
