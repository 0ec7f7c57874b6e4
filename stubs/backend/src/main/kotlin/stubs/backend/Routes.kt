// Stand-in for the product's server (which can't be had): the list of route areas.
package stubs.backend

/** Each area adds its endpoints to the router. */
object Routes {
    val all: List<(Router) -> Unit> = listOf(::deviceRoutes, ::familyRoutes, ::ruleRoutes, ::householdRoutes, ::reportRoutes, ::accountRoutes, ::authRoutes, ::pushRoutes)
}
