/*
 * Abstract PowerMenu implementation that adds no members of its own.
 */
package com.welleren.service;

import com.welleren.service.connectivity.PowerMenu;

public abstract class ConnectivityPolicyBase implements PowerMenu {
}
