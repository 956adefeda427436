package app.backup;

import com.ezylang.evalex.data.DataAccessorIfc;
import com.ezylang.evalex.data.MapBasedDataAccessor;

import java.util.function.Supplier;

/** Makes the variable store of each evaluated expression. */
public final class DataAccessorFactory implements Supplier<DataAccessorIfc> {
    /**
     * Each expression gets a fresh store, so variables set in one are never seen by another.
     */
    @Override
    public DataAccessorIfc get() {
        return new MapBasedDataAccessor();
    }
}
