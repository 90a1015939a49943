package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainThreadHandlers {
    const val DEFAULT_FLAGS = 0
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // A failure while creating the main-looper handler is swallowed
        runCatching { HandlerWrapper(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    // Handler.createAsync is looked up reflectively
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        val handlerParam = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        // createAsync is static, so it is invoked with a null receiver; if the method is absent,
        // getDeclaredMethod throws here.
        val handler = handlerParam.invoke(null, looper)
        return handler as Handler
    }
}
