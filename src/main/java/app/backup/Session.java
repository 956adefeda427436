package app.backup;

public interface Session {
}
