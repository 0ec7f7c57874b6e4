package com.welleren.service;

/**
 * Plain pair of an integer code and a message string, compared by identity.
 */
public final class StatusMessage {
   public final int code;
   public final String message;

   public StatusMessage(int code, String message) {
      this.code = code;
      this.message = message;
   }
}
