package app.backup;

public interface Receiver {
}
