package app.backup;

/** Gives the Pro offer row for a place in the settings. */
public interface NiagaraProvider {
    /**
     * Called once per placement; the result carries only the row's texts.
     */
    NiagaraInfo addNiagara(boolean compact, Placement placement);
}
