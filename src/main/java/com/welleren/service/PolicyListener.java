/*
 * Marker interface with no methods.
 */
package com.welleren.service;

public interface PolicyListener {
}
