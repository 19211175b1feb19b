// Stand-in for Play services' GoogleApi client and settings, used only by ClientTelemetryClient.java.
package apiclient

import android.content.Context

open class ApiClient(c: Context, a: androidx.activity.result.d_2, o: service.TelemetryOptions, s: ApiSettings) { fun executeCall(i: Int, c: apicall.BuiltApiCall): tasks.AsyncResult? = null }
class ApiSettings { companion object { @JvmField val DEFAULT = ApiSettings() } }
