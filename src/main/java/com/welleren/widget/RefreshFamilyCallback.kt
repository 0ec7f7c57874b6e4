/*
 * Declares RefreshFamilyCallback as an a_2 with no members of its own.
 */
package com.welleren.widget

import B2.a_2

class RefreshFamilyCallback : a_2
