/*
 * Shared ServiceBootstrap instance for the disabled state, created once at class initialization.
 */
package com.welleren.service;

public final class DisabledState extends ServiceBootstrap {
   public static final DisabledState INSTANCE;

   static {
      DisabledState instance = new DisabledState();
      INSTANCE = instance;
   }
}
