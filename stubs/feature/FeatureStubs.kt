// Stand-in for Play services' Feature, used only by the telemetry files.
package feature

class ApiFeature
