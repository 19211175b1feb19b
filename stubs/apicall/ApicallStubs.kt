// Stand-in for Play services' API call and connection listener classes, used only by the telemetry files.
package apicall

import feature.ApiFeature

class ApiCallBuilder { @JvmField var features: Array<ApiFeature>? = null; @JvmField var autoResolveMissingFeatures = false; @JvmField var callback: Any? = null; @JvmField var methodKey = 0 }
class BuiltApiCall(b: ApiCallBuilder, f: Array<ApiFeature>, r: Boolean, k: Int)
interface ConnectionListener
interface FailureListener
