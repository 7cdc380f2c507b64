// Stand-in for Google Fit's Fitness entry point: the APIs a client is built with and the Sessions
// and Config services, here kept on this device (see SessionsApi, ConfigApi).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;

public class Fitness {

	public static final Api HISTORY_API = new Api("Fitness.HISTORY_API");
	public static final Api SESSIONS_API = new Api("Fitness.SESSIONS_API");
	public static final Api CONFIG_API = new Api("Fitness.CONFIG_API");

	public static final SessionsApi SessionsApi = new SessionsApi();
	public static final ConfigApi ConfigApi = new ConfigApi();
}
