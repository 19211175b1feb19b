// Stand-in for Play services' telemetry feature constants, used only by the telemetry files.
package featureset

import feature.ApiFeature

object TelemetryFeatures { @JvmField val CLIENT_TELEMETRY = ApiFeature(); @JvmField val FEATURES = arrayOf(CLIENT_TELEMETRY) }
