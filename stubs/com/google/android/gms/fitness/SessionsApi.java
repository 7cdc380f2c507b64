// Stand-in for Google Fit's SessionsApi: an inserted session is kept in a list in this process
// (getInsertedSessions) and answered with a successful Status; the app inserts only through a
// connected client.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.ArrayList;
import java.util.List;

public class SessionsApi {

	private static final List<Session> sessions = new ArrayList<Session>();

	SessionsApi() {
	}

	public PendingResult<Status> insertSession(GoogleApiClient client, SessionInsertRequest request) {
		synchronized (sessions) {
			sessions.add(request.getSession());
		}
		return new PendingResult<Status>(new Status(Status.SUCCESS));
	}

	/** The sessions inserted so far. */
	public static List<Session> getInsertedSessions() {
		synchronized (sessions) {
			return new ArrayList<Session>(sessions);
		}
	}
}
