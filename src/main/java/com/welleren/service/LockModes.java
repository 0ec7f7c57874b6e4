/*
 * Fixed set of two mode strings, "strict" and "locked"; lookups are exact and case-sensitive.
 */
package com.welleren.service;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class LockModes {
   public static final Set LOCK_MODES = SetsKt.setOf(new String[]{"strict", "locked"});
}
