// Stand-in for Play services' base binder proxy, used only by ClientTelemetryServiceProxy.java.
package binder

import android.os.IBinder
import android.os.IInterface

open class BaseBinderProxy(b: IBinder, d: String) : IInterface { override fun asBinder(): IBinder? = null }
