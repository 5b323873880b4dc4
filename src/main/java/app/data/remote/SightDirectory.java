/*
 * Creates the sight subdirectory under the stored base path when needed and reports whether it
 * exists.
 */
package app.data.remote;

import java.io.File;

public class SightDirectory {
  public final String basePath;
  public static SightDirectory instance;

  public SightDirectory(final String basePath) {
    this.basePath = basePath;
  }

  public final boolean ensureDirectory(final File directory) {
    if (!directory.exists()) {
      // A false result from mkdirs still counts as success if the path is a directory by then.
      return directory.mkdirs() || directory.isDirectory();
    }
    return true;
  }

  public boolean ensureSightDirectory() {
    final File sightDirectory = new File(basePath.concat(File.separator).concat("sight"));
    return ensureDirectory(sightDirectory);
  }
}
