/*
 * Stateless class with one eagerly created shared instance.
 */
package com.welleren.service;

public final class NoOpHolder {
   public static final NoOpHolder INSTANCE = new NoOpHolder();
}
