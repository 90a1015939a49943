package app.work

abstract class InputMergerTag {
    /**
     * A plain static field, so Java callers read it without a getter.
     */
    companion object {
        @JvmField
        val TAG: String = AppDataPayload.tagWithPrefix("InputMerger")
    }
}
