package app.extensions

/** The version of the launcher app the user has, as its user-data provider names it. */
enum class ProType {
    FREE,
    PRO;

    companion object {
        fun fromString(value: String?): ProType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: FREE
    }
}
