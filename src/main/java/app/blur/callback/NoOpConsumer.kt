package app.blur.callback

import app.decode.DrawUtilsKt

// Callback that ignores its argument.
internal val noOpConsumer: (DrawUtilsKt) -> Unit = { _: DrawUtilsKt -> }
