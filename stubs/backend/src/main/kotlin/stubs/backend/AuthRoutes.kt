// Stand-in for the product's server (which can't be had): sign-in with email and password, the
// signed-in account's profile, and registering a parent or employer account.
package stubs.backend

/** The profile of an account as the app stores it; a parent or employer is the app's "admin". */
fun Store.profile(u: Rec): Rec {
    val org = orgs[u.int("organization_id")]
    return rec(
        "id" to u.int("id"), "user_id" to u.int("id"), "name" to u.str("name"), "email" to u.str("email"),
        "user_type" to if (u.str("role") == "parent") "admin" else u.str("user_type"),
        "organization_id" to org?.int("id"), "org_type" to org?.str("org_type"),
    )
}

fun authRoutes(r: Router) {
    r.post("/api/v1/auth/login") { c ->
        val email = c.bodyStr("email")?.trim() ?: throw HttpError(400, "missing email")
        val u = c.store.users.first { it.str("email").equals(email, ignoreCase = true) && it.str("password") == c.bodyStr("password") }
            ?: throw HttpError(401, "wrong email or password")
        rec("api_key" to c.store.signIn(u.int("id")!!).token, "token_type" to "bearer")
    }
    r.get("/api/v1/auth/me") { c -> c.store.profile(c.user) }
    // A new parent (family) or employer (business) account with its own organisation.
    r.post("/api/v1/auth/register") { c ->
        val email = c.bodyStr("email")?.trim()?.takeIf { it.contains('@') } ?: throw HttpError(422, "a valid email is required")
        val password = c.bodyStr("password")?.takeIf { it.length >= 6 } ?: throw HttpError(422, "password must be at least 6 characters")
        if (c.store.users.first { it.str("email").equals(email, ignoreCase = true) } != null) throw HttpError(409, "email already registered")
        val name = c.bodyStr("full_name", "name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(422, "name is required")
        val u = c.store.addUser(name, "parent", null, email, password)
        val org = c.store.addOrg(name, if (c.bodyStr("role") == "employer") "business" else "family", u.int("id"))
        u["organization_id"] = org.int("id")
        u["country"] = c.bodyStr("country")
        rec("api_key" to c.store.signIn(u.int("id")!!).token, "token_type" to "bearer")
    }
}
