package app.backup;

import java.io.File;

import coil.decode.DataSource;
import coil.decode.ImageSource;
import coil.decode.ImageSources;
import coil.fetch.Fetcher;
import coil.fetch.SourceResult;
import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;
import okio.FileSystem;
import okio.Path;

public final class FileDataSource implements Fetcher {

  public final File file;

  public FileDataSource(File file) {
    this.file = file;
  }

  @Override
  public final Object fetch(Continuation continuation) {
    ImageSource source = ImageSources.create(Path.get(file), FileSystem.SYSTEM, null, null);

    // text after the last '.' of the name, or "" when there is none
    String extension = StringsKt.substringAfterLast(file.getName(), '.', "");

    // This is null when the map knows no type for the extension. That null is passed on to
    // SourceResult unchanged.
    String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

    return new SourceResult(source, mimeType, DataSource.DISK);
  }
}
