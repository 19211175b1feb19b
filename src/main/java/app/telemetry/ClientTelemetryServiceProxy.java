package app.telemetry;

import android.os.IBinder;

import binder.BaseBinderProxy;

/**
 * Binder proxy for the client telemetry service.
 */
public final class ClientTelemetryServiceProxy extends BaseBinderProxy {
	public ClientTelemetryServiceProxy(IBinder iBinder) {
		// This descriptor must match the one the connection queries and returns.
		super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
	}
}
