/*
 * Proxy that calls the advertising id binder service by hand. Each method writes the interface
 * token into a parcel, sends a blocking transaction, rethrows any exception the service wrote into
 * the reply, and reads one value back. Both parcels are recycled in finally, even when the call
 * throws.
 */
package ir.tapsell.mediation.core.utils

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

// This layout corresponds with the IAdvertisingIDSerivce AIDL interface definition.
class AdvertisingIdBinder(val binder: IBinder) : IInterface {
    override fun asBinder(): IBinder? {
        return binder
    }

    @Throws(RemoteException::class)
    fun advertisingId(): String {
        var _data: Parcel? = null
        var _reply: Parcel? = null
        var _result: String
        try {
            _data = Parcel.obtain()
            _reply = Parcel.obtain()
            _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            // Flag 0 makes this a two-way call that blocks until the service replies.
            binder.transact(1, _data, _reply, 0)
            _reply.readException()
            // A null string in the reply comes back as the text "null", not a Kotlin null.
            _result = _reply.readString() ?: "null"
        } finally {
            _data?.recycle()
            _reply?.recycle()
        }
        return _result
    }

    @Throws(RemoteException::class)
    fun isLimitAdTrackingEnabled(): Boolean {
        var _data: Parcel? = null
        var _reply: Parcel? = null
        val _result: Boolean
        try {
            _data = Parcel.obtain()
            _reply = Parcel.obtain()
            _data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            _data.writeInt(1)
            binder.transact(2, _data, _reply, 0)
            _reply.readException()
            // Any nonzero int in the reply counts as true.
            _result = 0 != _reply.readInt()
        } finally {
            _data?.recycle()
            _reply?.recycle()
        }
        return _result
    }
}
