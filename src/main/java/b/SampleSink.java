package b;

/** Receives an extractor's samples. */
public interface SampleSink {
    /**
     * length is the count of bytes in data to use.
     */
    void sampleData(String mimeType, byte[] data, int length);
}
