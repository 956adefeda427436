package app.backup;

import java.io.File;

public final class FileDataSource implements DataFetcher {

  public final File file;

  public FileDataSource(File file) {
    this.file = file;
  }

  @Override
  public final Object fetch(Continuation continuation) {
    String separator = FilePath.SEPARATOR;
    FileSourceImpl source = new FileSourceImpl(FilePaths.of(file), FileSystems.SYSTEM, null, null);

    // text after the last '.' of the name, or "" when there is none
    String extension = StringHelpers.substringAfterLast('.', file.getName(), "");

    // This is null when the map knows no type for the extension. That null is passed on to
    // DataResult unchanged.
    String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

    return new DataResult(source, mimeType, 3);
  }
}
