/*
 * Supplies a FileChannel on demand, so callers can defer opening it and let an IOException
 * propagate.
 */
package app.backup;

import java.io.IOException;
import java.nio.channels.FileChannel;

public interface ChannelOpener {
   FileChannel openChannel() throws IOException;
}
