package app.focus

/** An entry SortComparator mode 1 orders by its count. */
interface CountEntry { val count: Int }

/** An entry SortComparator's name mode orders by its name. */
interface NamedEntry { val name: String }
