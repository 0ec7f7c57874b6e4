package support

// Stands for the compiled no-branch-matched exit of a composable `when` (the same call as
// n5.d_2.c): opens and ends the group of `key` and gives the NoWhenBranchMatchedException the
// caller throws.
object ComposeErrors {
    @JvmStatic
    fun noMatchingBranch(key: Int, composer: y0.p_2, isNode: Boolean): NoWhenBranchMatchedException = n5.d_2.c(key, composer, isNode)
}
