/*
 * Client that sends telemetry records to a remote service. sendData builds an API call that
 * requires the client telemetry feature and turns off auto-resolution of missing features. It
 * wraps the record in an IndexedCallback and submits the call through executeCall, returning its
 * AsyncResult.
 */
package app.telemetry;

import android.content.Context;

import androidx.activity.result.d_2;

import apicall.ApiCallBuilder;
import apicall.BuiltApiCall;

import apiclient.ApiClient;
import apiclient.ApiSettings;

import callbacks.IndexedCallback;

import feature.ApiFeature;

import featureset.TelemetryFeatures;

import keys.ApiClientKey;

import service.TelemetryOptions;
import service.TelemetryRecord;

import tasks.AsyncResult;

public final class ClientTelemetryClient extends ApiClient {
	/**
	 * The constructor passes this descriptor to ApiClient together with the default telemetry
	 * options and settings.
	 */
	public static final d_2 API = new d_2("ClientTelemetry.API",
		new ApiClientBuilder(0),
		new ApiClientKey());

	public final AsyncResult sendData(TelemetryRecord telemetryData) {
		ApiCallBuilder builder = new ApiCallBuilder();
		// The same array is set on the builder and also passed to BuiltApiCall, so both see one
		// feature list.
		ApiFeature[] features = {TelemetryFeatures.CLIENT_TELEMETRY};
		builder.features = features;
		builder.autoResolveMissingFeatures = false;
		builder.callback = new IndexedCallback(25, telemetryData);
		return executeCall(2, new BuiltApiCall(builder, features, false, builder.methodKey));
	}

	public ClientTelemetryClient(Context context) {
		super(context, API, TelemetryOptions.DEFAULT, ApiSettings.DEFAULT);
	}
}
