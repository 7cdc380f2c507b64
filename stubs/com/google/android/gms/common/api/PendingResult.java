// Stand-in for Google Play services' PendingResult: the stand-in services answer at once, so the
// result is already there when await is called.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public R await(long time, TimeUnit unit) {
		return result;
	}
}
