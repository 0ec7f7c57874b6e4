package com.welleren.service

/** Told of parent-unlock changes; kept in ParentUnlockChecker.listeners. */
interface ParentUnlockListener
