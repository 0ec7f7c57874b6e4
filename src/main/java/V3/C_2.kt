// Stands for androidx.navigation.NavGraphBuilder (the NavHost builder's receiver); C6_2.a adds
// composable destinations to it.
package V3

import androidx.navigation.NavGraphBuilder

class C_2(val builder: NavGraphBuilder)
