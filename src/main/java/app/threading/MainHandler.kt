package app.threading

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Creates an asynchronous [Handler] for the main looper when first loaded.
 */
internal object MainHandler {

    /**
     * Creates an asynchronous handler for [looper]: through `Handler.createAsync` on API 28+,
     * otherwise through the hidden async constructor, falling back to a plain handler.
     */
    @SuppressLint("NewApi", "DiscouragedPrivateApi")
    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28+ the public factory is used, reached reflectively.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null,
                    looper) as Handler
        } else {
            try {
                //noinspection JavaReflectionMemberAccess, PrivateApi
                val ctor = Handler::class.java.getDeclaredConstructor(Looper::class.java,
                        Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                // The final true makes the handler asynchronous, so its messages are not held back
                // by synchronization barriers.
                ctor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // If that constructor is absent, a plain synchronous handler is used instead.
                Handler(looper)
            }
        }
    }

    init {
        // A failure while creating the handler leaves no holder
        val holder: HandlerDispatcher? = runCatching {
            val handler = createHandler(Looper.getMainLooper())
            handler.asCoroutineDispatcher()
        }.getOrNull()
    }

    /**
     * Volatile makes a write from one thread visible to reads on others.
     */
    @Volatile
    private var choreographer: Choreographer? = null
}
