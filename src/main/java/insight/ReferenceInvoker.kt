package insight

/**
 * The computation behind an insight card (a use case's invoke): its result decides whether the
 * card applies and fills its text.
 */
typealias ReferenceInvoker = suspend () -> Any?
