package app.download;

/**
 * File extensions for fetched files.
 */
public enum FileExtension {
  JSON(".json"),
  ZIP(".zip")
  ;

  public final String suffix;
  private FileExtension(String suffix) {
    this.suffix = suffix;
  }

  /**
   * Returns the extension with the temporary-file marker in front of it.
   */
  public String tempExtension() {
    // For ZIP this gives ".temp.zip".
    return ".temp" + suffix;
  }

  @Override
  public String toString() {
    return suffix;
  }
}
