/*
 * Holds the functions an EvalEx expression can call. Lookups and additions both go through one
 * map.
 */
package app.backup;

import com.ezylang.evalex.config.FunctionDictionaryIfc;
import com.ezylang.evalex.functions.FunctionIfc;

import java.util.Map;
import java.util.TreeMap;

/** Functions by name, in any letter case. */
public final class FunctionTable implements FunctionDictionaryIfc {
    /**
     * CASE_INSENSITIVE_ORDER makes "MAX" and "max" one key, so adding either replaces the other;
     * an unknown name gets null.
     */
    public final Map<String, FunctionIfc> functionMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    @Override
    public FunctionIfc getFunction(String functionName) {
        return functionMap.get(functionName);
    }

    @Override
    public void addFunction(String functionName, FunctionIfc function) {
        functionMap.put(functionName, function);
    }
}
