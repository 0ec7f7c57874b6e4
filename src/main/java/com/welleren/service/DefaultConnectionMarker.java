/*
 * ConnectionMarker implementation with no fields or behaviour.
 */
package com.welleren.service;

public final class DefaultConnectionMarker implements ConnectionMarker {
}
