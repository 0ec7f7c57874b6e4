/*
 * Ordered list of four notification extras keys for text fields, from sub text through summary
 * text.
 */
package com.welleren.service;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class NotificationTextKeys {
   public static final List NOTIFICATION_TEXT_KEYS = CollectionsKt.listOf(new String[]{"android.subText", "android.infoText", "android.text", "android.summaryText"});
}
