/*
 * A key made of a package name and an optional domain; equality compares both.
 */
package com.welleren.service

data class PackageDomainKey(val pkg: String, val domain: String?) {

    override fun toString(): String = "Key(pkg=$pkg, domain=$domain)"
}
