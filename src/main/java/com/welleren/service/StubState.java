package com.welleren.service;

/**
 * Empty class with no fields, methods or behaviour.
 */
public final class StubState {
}
