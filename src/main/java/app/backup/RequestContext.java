package app.backup;

import org.koin.core.parameter.ParametersHolder;

/** The parameters a Koin lookup hands a definition. */
public final class RequestContext {
    /**
     * Kept as handed over. Values are read from it by index or by type.
     */
    public final ParametersHolder parameters;

    public RequestContext(ParametersHolder parameters) {
        this.parameters = parameters;
    }
}
