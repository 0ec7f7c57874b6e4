// Stands for androidx.navigation.NavType's companion: j = NavType.StringType.
package V3

import androidx.navigation.NavType

object S_2 {
    @JvmField
    val j: NavType<String?> = NavType.StringType
}
