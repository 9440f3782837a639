package ir.tapsell.mediation.core.utils

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue

/**
 * Hands the bound service's binder to whoever waits on the queue.
 */
internal class AdInfoServiceConnection : ServiceConnection {
    /**
     * Capacity 1: offer drops a second binder instead of blocking the callback, and the waiter
     * takes the first.
     */
    val queue = LinkedBlockingQueue<IBinder>(1)

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        queue.offer(service)
    }

    /**
     * A disconnect leaves the queue as it is.
     */
    override fun onServiceDisconnected(name: ComponentName?) {}
}
