package com.welleren.service

/** The node snapshot ToggleState's constructor accepts and does not keep. */
class NodeSnapshot
