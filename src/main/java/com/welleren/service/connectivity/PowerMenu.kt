package com.welleren.service.connectivity

/** The type ConnectivityPolicyBase implements; it names no members. */
interface PowerMenu
