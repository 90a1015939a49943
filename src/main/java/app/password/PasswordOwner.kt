package app.password

/**
 * Owner of the hidden password dialog (PasswordClickListener): [onPasswordEntered] gets the typed
 * text, [invoke] runs the protected action once the password matched.
 */
interface PasswordOwner {
    fun onPasswordEntered(password: String)

    operator fun invoke()
}
