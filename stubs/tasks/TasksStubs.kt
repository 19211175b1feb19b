// Stand-in for Play services' Task, used only by ClientTelemetryClient.java.
package tasks

class AsyncResult
