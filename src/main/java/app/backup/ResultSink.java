/*
 * Something whose result can be read back as an untyped value.
 */
package app.backup;

public interface ResultSink {
    Object getResult();
}
