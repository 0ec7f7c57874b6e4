package com.welleren.service

/** Marker interface; declares no members. */
interface Marker
