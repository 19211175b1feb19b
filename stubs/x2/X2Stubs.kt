// Stand-in for Play services' API client builder, used only by d_2.kt and app.telemetry.ApiClientBuilder.
package x2

open class b_2
