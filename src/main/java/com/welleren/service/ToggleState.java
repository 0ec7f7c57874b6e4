package com.welleren.service;

/**
 * Holds only the enabled flag given at construction.
 */
public final class ToggleState {
   public final boolean enabled;

   public ToggleState(boolean enabled, NodeSnapshot snapshot) {
      this.enabled = enabled;
   }
}
