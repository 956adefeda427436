package app.backup;

import com.ezylang.evalex.data.EvaluationValue;

public final class DataTypeNames {
    /** The name of a kind code (1 for the first data type); 0 stands for none. */
    public static String nameOf(int dataType) {
        // Code 1 names the first constant. A code below 0 or past the last constant throws
        // ArrayIndexOutOfBoundsException.
        return dataType == 0 ? "null" : EvaluationValue.DataType.values()[dataType - 1].name();
    }
}
