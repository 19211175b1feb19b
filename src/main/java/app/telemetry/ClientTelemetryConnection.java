/*
 * Service connection to the client telemetry service. It supplies the descriptor, start action,
 * required features and minimum APK version for the base class, and wraps the returned binder in a
 * ClientTelemetryServiceProxy. The options given at construction are kept so buildExtras can send
 * their api name with the connection.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apicall.ConnectionListener;
import apicall.FailureListener;

import feature.ApiFeature;

import featureset.TelemetryFeatures;

import service.ClientConfig;
import service.ServiceClient;
import service.TelemetryOptions;

public final class ClientTelemetryConnection extends ServiceClient {
	public final TelemetryOptions clientSettings;

	@Override
	public final Bundle buildExtras() {
		TelemetryOptions clientSettings = this.clientSettings;
		// Calling getClass() throws a NullPointerException right away if clientSettings is null.
		clientSettings.getClass();
		Bundle bundle = new Bundle();
		String string = clientSettings.api;

		// When api is null the key is left out, and an empty bundle is returned.
		if (string != null)
			bundle.putString("api", string);

		return bundle;
	}

	public ClientTelemetryConnection(Context context, Looper looper, ClientConfig connectionCallbacks, TelemetryOptions clientSettings, ConnectionListener connectionFailedListener, FailureListener statusListener) {
		super(context, looper, 270, connectionCallbacks, connectionFailedListener, statusListener);
		this.clientSettings = clientSettings;
	}

	@Override
	public final int getMinApkVersion() {
		return 203400000;
	}

	@Override
	public final IInterface createServiceInterface(IBinder iBinder) {
		// A null binder yields null. If the binder's local interface is already a
		// ClientTelemetryServiceProxy it is reused; otherwise the binder is wrapped in a new
		// proxy.
		return iBinder == null
			? null :
			iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService") instanceof app.telemetry.ClientTelemetryServiceProxy clientTelemetryServiceProxy
			? clientTelemetryServiceProxy :
			new ClientTelemetryServiceProxy(iBinder);
	}

	@Override
	public final String getServiceDescriptor() {
		// This descriptor must match the one queried in createServiceInterface and the one given
		// by ClientTelemetryServiceProxy.
		return "com.google.android.gms.common.internal.service.IClientTelemetryService";
	}

	@Override
	public final boolean requiresGooglePlayServices() {
		return true;
	}

	@Override
	public final String getStartServiceAction() {
		return "com.google.android.gms.common.telemetry.service.START";
	}

	@Override
	public final ApiFeature[] getRequiredFeatures() {
		return TelemetryFeatures.FEATURES;
	}
}
