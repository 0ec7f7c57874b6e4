package app.download;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.offline.DownloadService;

/** Holds a {@link Handler} bound to the main looper. */
public final class MainThreadHandler {

  public final Handler handler;

  public MainThreadHandler(DownloadService service, int requestCode, long flags) {
    // Bound to the main looper, so posted work runs on the main thread whatever thread posts it.
    handler = new Handler(Looper.getMainLooper());
  }
}
