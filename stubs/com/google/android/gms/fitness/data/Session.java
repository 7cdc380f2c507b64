// Stand-in for Google Fit's Session: one workout session (activity, name, description,
// identifier, start and end time) as built by Session.Builder.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class Session {

	private final String activity;
	private final String name;
	private final String description;
	private final String identifier;
	private final long startMillis;
	private final long endMillis;

	private Session(Builder b) {
		activity = b.activity;
		name = b.name;
		description = b.description;
		identifier = b.identifier;
		startMillis = b.startMillis;
		endMillis = b.endMillis;
	}

	public static class Builder {

		private String activity;
		private String name;
		private String description;
		private String identifier;
		private long startMillis;
		private long endMillis;

		public Builder setActivity(String activity) {
			this.activity = activity;
			return this;
		}

		public Builder setName(String name) {
			this.name = name;
			return this;
		}

		public Builder setDescription(String description) {
			this.description = description;
			return this;
		}

		public Builder setIdentifier(String identifier) {
			this.identifier = identifier;
			return this;
		}

		public Builder setStartTime(long time, TimeUnit unit) {
			this.startMillis = unit.toMillis(time);
			return this;
		}

		public Builder setEndTime(long time, TimeUnit unit) {
			this.endMillis = unit.toMillis(time);
			return this;
		}

		public Session build() {
			return new Session(this);
		}
	}
}
