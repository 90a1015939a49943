package message

/** Joins the sentences of a message shown at once (e.g. in one toast), separated by a space. */
fun combineMessages(vararg messages: String): String = messages.filter { it.isNotEmpty() }.joinToString(" ")
