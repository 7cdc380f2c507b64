// Stand-in for Google Fit's ConfigApi: disableFit answers a successful Status (there is no Fit
// account to revoke).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class ConfigApi {

	ConfigApi() {
	}

	public PendingResult<Status> disableFit(GoogleApiClient client) {
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}
}
