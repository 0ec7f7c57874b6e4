/*
 * Shared ServiceBootstrap instance for the enabled state, created once at class initialization.
 */
package com.welleren.service;

public final class EnabledState extends ServiceBootstrap {
   public static final EnabledState INSTANCE;

   static {
      EnabledState instance = new EnabledState();
      INSTANCE = instance;
   }
}
