package app.backup;

public final class FactoryOptions {
    public final VersionProvider versionProvider;

    public FactoryOptions(VersionProvider versionProvider) {
        this.versionProvider = versionProvider;
    }
}
