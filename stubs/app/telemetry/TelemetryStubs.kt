// Stand-in for Play services' telemetry client builder, used only by ClientTelemetryClient.java.
package app.telemetry

class ApiClientBuilder(i: Int) : x2.b_2()
