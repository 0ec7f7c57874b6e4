package app.roles

/** The role a user picks for this device while setting it up. */
enum class Role { SELF, PARENT, CHILD, EMPLOYER }
