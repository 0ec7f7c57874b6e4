/*
 * Fixed lookup sets: Android package names of VPN, proxy and tunnel apps, and desktop executable
 * names, some of which are launchers or terminals rather than VPN clients.
 */
package com.welleren.service;

import java.util.Set;
import kotlin.collections.SetsKt;

public abstract class VpnAppCatalog {
   public static final Set VPN_PACKAGES = SetsKt.setOf(new String[]{"ch.protonvpn.android", "com.nordvpn.android", "com.expressvpn.vpn", "com.surfshark.vpnclient.android", "net.mullvad.mullvadvpn", "com.wireguard.android", "net.openvpn.openvpn", "de.blinkt.openvpn", "com.windscribe.vpn", "com.cloudflare.onedotonedotonedotone", "com.privateinternetaccess.android", "de.mobileconcepts.cyberghost", "hotspotshield.android.vpn", "com.tunnelbear.android", "com.ixolit.ipvanish", "free.vpn.unblock.proxy.turbovpn", "com.tailscale.ipn", "com.zerotier.one", "com.avast.android.vpn", "com.symantec.securewifi", "com.bitdefender.vpn", "com.adguard.vpn", "com.goldenfrog.vyprvpn.app", "com.gaditek.purevpnics", "hideme.android.vpn", "com.urbanvpn.android", "com.freevpnplanet", "org.outline.android.client", "org.strongswan.android", "com.github.shadowsocks", "org.torproject.android"});
   /**
    * Every entry is lowercase and ends in ".exe", so a lookup matches only names already in that
    * form.
    */
   public static final Set VPN_PROCESS_NAMES = SetsKt.setOf(new String[]{"adguardvpn.exe", "cloudflare warp.exe", "cyberghost.exe", "expressvpn.exe", "ipvanish.exe", "lunar client.exe", "minecraftlauncher.exe", "mullvad vpn.exe", "nordvpn.exe", "openconsole.exe", "openvpn-gui.exe", "openvpnconnect.exe", "pia-client.exe", "protonvpn.client.exe", "protonvpn.exe", "protonvpn.launcher.exe", "psiphon3.exe", "purevpn.exe", "surfshark.exe", "tailscale-ipn.exe", "tlauncher.exe", "tunnelbear.exe", "windscribe.exe", "wireguard.exe", "zerotier_desktop_ui.exe", "windowsterminal.exe"});

   public static boolean isVpnPackage(String packageName) {
      // An exact, case-sensitive match against VPN_PACKAGES only; a null name returns false before
      // the set is consulted.
      return packageName != null && VPN_PACKAGES.contains(packageName);
   }
}
