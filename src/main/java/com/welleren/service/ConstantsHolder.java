package com.welleren.service;

import support.SharedHolder;

public abstract class ConstantsHolder {
   /**
    * Always 0. It is assigned in the static block, before SharedHolder is loaded.
    */
   public static final int BASE_VALUE;

   static {
      BASE_VALUE = 0;
      // Reading the instance forces SharedHolder to be initialized alongside this class.
      SharedHolder holder = SharedHolder.INSTANCE;
   }
}
