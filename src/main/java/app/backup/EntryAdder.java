package app.backup;

import com.ezylang.evalex.functions.FunctionIfc;
import com.ezylang.evalex.operators.OperatorIfc;

import java.util.Map;
import java.util.function.Consumer;

/** Adds a name-to-entry pair to a table: mode 0 a function table, mode 1 an operator table. */
public final class EntryAdder implements Consumer<Map.Entry> {
    public final int mode;
    public final Object table;

    public EntryAdder(int mode, Object table) {
        this.mode = mode;
        this.table = table;
    }

    @Override
    public void accept(Map.Entry entry) {
        // Any mode other than 0 counts as operator mode. A table of the wrong type, or a key that
        // isn't a String, throws ClassCastException.
        if (mode == 0) {
            ((FunctionTable) table).addFunction((String) entry.getKey(), (FunctionIfc) entry.getValue());
        } else {
            ((OperatorTable) table).addOperator((String) entry.getKey(), (OperatorIfc) entry.getValue());
        }
    }
}
