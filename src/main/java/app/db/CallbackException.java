package app.db;

import kotlin.jvm.internal.Intrinsics;

/** Runtime exception that records the callback it came from and its cause. */
public final class CallbackException extends RuntimeException {

  public final int callbackName;

  public final Throwable cause;

  public CallbackException(int type, Throwable cause) {
    super(cause);
    // The type goes through Intrinsics.checkNotNullParameter under the name "callbackName" before it is stored.
    Intrinsics.checkNotNullParameter(type, "callbackName");
    this.callbackName = type;
    this.cause = cause;
  }

  @Override
  public Throwable getCause() {
    // Returns the stored field, which is the same cause passed to super.
    return cause;
  }
}
