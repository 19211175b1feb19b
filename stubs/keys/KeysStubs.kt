// Stand-in for Play services' client key, used only by ClientTelemetryClient.java.
package keys

class ApiClientKey : g4.e_2()
