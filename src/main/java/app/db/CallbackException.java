package app.db;

import app.util.Checks;

/** Runtime exception that records the callback it came from and its cause. */
public final class CallbackException extends RuntimeException {

  public final int callbackName;

  public final Throwable cause;

  public CallbackException(int type, Throwable cause) {
    super(cause);
    // The type goes through Checks.check under the name "callbackName" before it is stored.
    Checks.check(type, "callbackName");
    this.callbackName = type;
    this.cause = cause;
  }

  @Override
  public Throwable getCause() {
    // Returns the stored field, which is the same cause passed to super.
    return cause;
  }
}
