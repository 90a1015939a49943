package ui

/** A binding's click callback (the data-binding compiler's listener): the bound click handler. */
fun interface ClickHandler {
    fun handleClick()
}
