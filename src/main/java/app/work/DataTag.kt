package app.work

abstract class DataTag {
    companion object {
        /**
         * A plain static field, so Java callers read it without a getter.
         */
        @JvmField
        val TAG: String = AppDataPayload.tagWithPrefix("Data")
    }
}
