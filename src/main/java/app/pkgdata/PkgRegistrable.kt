package app.pkgdata

/** Something that listens for package installs and removals while it is registered. */
interface PkgRegistrable {
    /** Starts delivering the package events. */
    fun register()

    /** Stops delivering them. */
    fun unregister()
}

/** The package install/removal events the app follows (see [PkgEventRegistrar]). */
typealias PkgStatusDataSource = PkgEventRegistrar
