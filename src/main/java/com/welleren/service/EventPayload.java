package com.welleren.service;

import java.util.Map;

/**
 * Event carrier with a name, an extras map kept as passed, and an enabled flag; without equals or
 * hashCode, equality is identity.
 */
public final class EventPayload {
   public final boolean enabled;
   public final Map extras;
   public final String name;

   public EventPayload(String name, Map extras, boolean enabled) {
      this.extras = extras;
      this.enabled = enabled;
      this.name = name;
   }
}
