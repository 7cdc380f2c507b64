// Stand-in for Google Fit's SessionInsertRequest: the session to insert through SessionsApi.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Session;

public class SessionInsertRequest {

	private final Session session;

	private SessionInsertRequest(Session session) {
		this.session = session;
	}

	public Session getSession() {
		return session;
	}

	public static class Builder {

		private Session session;

		public Builder setSession(Session session) {
			this.session = session;
			return this;
		}

		/**
		 * Unset, the session stays null here; Google Fit's builder throws instead.
		 */
		public SessionInsertRequest build() {
			return new SessionInsertRequest(session);
		}
	}
}
