package app.apptimer2

/** The package-list upload of a sync session: core's helper.PkgRecordFactory. */
typealias UploadPkgsHandler = helper.PkgRecordFactory
