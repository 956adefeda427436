/*
 * Abstract source of bytes: subclasses report total length, origin and metadata, open a stream
 * over an offset and length range, and create readers.
 */
package app.backup;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ByteSource implements Closeable {

	public abstract SourceReader createReader();

	@Override
	public void close() {
		IoUtils.closeQuietly(((ResourceByteSource) this).resource);
	}

	abstract public ByteOrigin getSource();

	abstract public InputStream openStream(long offset, long len) throws IOException;

	abstract public long getLength();

	public abstract SourceMetadata getMetadata();
}
