/*
 * One listener class shared by three overlay click targets. The id chosen at construction routes
 * each click to a static handler on the service: 0 goes to the overlay handler, 1 to the blocking
 * overlay handler, and any other value to the action handler.
 */
package com.welleren.service;

import android.view.View;

public final class ServiceClickListener implements View.OnClickListener {
   public final int id;
   public final WelleRenAccessibilityService service;

   public ServiceClickListener(WelleRenAccessibilityService service, int id) {
      this.id = id;
      this.service = service;
   }

   @Override
   public final void onClick(View view) {
      switch (this.id) {
         case 0:
            WelleRenAccessibilityService.handleOverlayClick(this.service, view);
            return;
         case 1:
            WelleRenAccessibilityService.handleBlockingOverlayClick(this.service, view);
            return;
         // Every id other than 0 or 1, negatives included, reaches handleOverlayActionClick.
         default:
            WelleRenAccessibilityService.handleOverlayActionClick(this.service, view);
            return;
      }
   }
}
