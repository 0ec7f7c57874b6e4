/*
 * Supplier whose id selects what invoke returns. Id 0 gives a ComponentName for
 * NotificationListener in the store's context. Any other id gives the system MediaSessionManager,
 * or null when it cannot be obtained.
 */
package com.welleren.service;

import android.content.ComponentName;
import android.media.session.MediaSessionManager;
import kotlin.jvm.functions.Function0;
import app.di.ErrorLogger;

public final class MediaTrackerProvider implements Function0 {
   public final int id;
   public final PreferenceStore store;

   public MediaTrackerProvider(PreferenceStore store, int id) {
      this.id = id;
      this.store = store;
   }

   @Override
   public final Object invoke() {
      switch (this.id) {
         case 0:
            return new ComponentName(this.store.context, NotificationListener.class);
         default: {
            PreferenceStore store = this.store;
            MediaSessionManager manager = null;
            try {
               // A failure to get the service is logged under the MediaTracker tag and turned into
               // null; a result of another type also leaves manager null.
               Object systemService = store.context.getSystemService("media_session");
               if (systemService instanceof MediaSessionManager) {
                  manager = (MediaSessionManager) systemService;
               }
            } catch (Throwable e) {
               ErrorLogger.log("action=get_service outcome=failed detail=", e.getMessage(), "WelleRen.MediaTracker");
            }
            return manager;
         }
      }
   }
}
