// Stand-in for Play services' GmsClient base, client settings and telemetry data classes, used only by the telemetry files.
package service

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import apicall.ConnectionListener
import apicall.FailureListener
import feature.ApiFeature

/**
 * Ignores every argument, unlike Play services' GmsClient, which uses them to connect to its
 * service.
 */
abstract class ServiceClient(c: Context, l: Looper, i: Int, cc: ClientConfig, cl: ConnectionListener, fl: FailureListener) {
    abstract fun buildExtras(): Bundle
    abstract fun getMinApkVersion(): Int
    abstract fun createServiceInterface(b: IBinder?): IInterface?
    abstract fun getServiceDescriptor(): String
    abstract fun requiresGooglePlayServices(): Boolean
    abstract fun getStartServiceAction(): String
    abstract fun getRequiredFeatures(): Array<ApiFeature>
}
interface ClientConfig
class TelemetryOptions { @JvmField val api: String? = null; companion object { @JvmField val DEFAULT = TelemetryOptions() } }
class TelemetryRecord
