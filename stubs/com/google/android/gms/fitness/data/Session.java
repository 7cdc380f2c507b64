// Stand-in for Google Fit's Session: one workout session as built by Session.Builder. With no Fit
// server to upload to, nothing reads its activity, name, description, identifier or times, so the
// builder keeps none of them.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class Session {

	public static class Builder {

		public Builder setActivity(String activity) {
			return this;
		}

		public Builder setName(String name) {
			return this;
		}

		public Builder setDescription(String description) {
			return this;
		}

		public Builder setIdentifier(String identifier) {
			return this;
		}

		public Builder setStartTime(long time, TimeUnit unit) {
			return this;
		}

		public Builder setEndTime(long time, TimeUnit unit) {
			return this;
		}

		public Session build() {
			return new Session();
		}
	}
}
