// Stand-in for Play services' indexed remote call, used only by ClientTelemetryClient.java.
package callbacks

class IndexedCallback(i: Int, d: Any?)
