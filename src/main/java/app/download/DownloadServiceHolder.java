package app.download;

import androidx.media3.exoplayer.offline.DownloadService;

/** Holds a reference to a {@link DownloadService}. */
public abstract class DownloadServiceHolder {
  /**
   * Public and mutable. Nothing here assigns it, so it stays null until some caller sets it.
   */
  public DownloadService service;
}
