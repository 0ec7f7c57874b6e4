/*
 * Marker interface with no methods; implementers carry only the type.
 */
package com.welleren.service;

public interface ConnectionMarker {
}
