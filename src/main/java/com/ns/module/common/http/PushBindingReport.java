package com.ns.module.common.http;

/**
 * Reports a push binding with at most two send attempts, each under a RequestSession newly
 * captured from the snapshot, and calls the completion at most once. A late callback from an
 * earlier attempt is ignored by comparing its attempt number. Success needs no error, the same
 * push registration and a still-current session. A retry happens only after the first attempt,
 * when the failure comes with no error or with an auth change, and the session allows it.
 */
public final class PushBindingReport {
	private final Snapshot snapshot;
	private final Registration registration;
	private final Sender sender;
	private final SessionExitCoordinator.Completion completion;
	private int attempts;
	private boolean finished;

	public PushBindingReport(Snapshot snapshot, Registration registration, Sender sender, SessionExitCoordinator.Completion completion) {
		this.snapshot = snapshot;
		this.registration = registration;
		this.sender = sender;
		this.completion = completion;
	}

	private void finish(Exception error) {
		if (finished) {
			return;
		}
		finished = true;
		completion.complete(error);
	}

	private void attempt() {
		if (!registration.isCurrent()) {
			finish(new IllegalStateException("Push registration changed"));
			return;
		}
		// Example: attempt 1's callback comes after the token changed, so isAuthChanged is true.
		// attempts is 1, which is less than 2, so attempt 2 runs. Any failure of attempt 2
		// finishes, because attempts is then 2.
		int attempt = ++attempts;
		RequestSession session = snapshot.capture();
		try {
			sender.send(attempt, session, error -> {
				if (finished || attempt != attempts) {
					return;
				}
				boolean sameRegistration = registration.isCurrent();
				if (error == null && sameRegistration && session.isCurrentSession()) {
					session.deactivate();
					finish(null);
					return;
				}
				boolean expected = error == null || session.isAuthChanged();
				boolean retry = attempts < 2 && sameRegistration && expected && session.canRetry();
				// Each session is deactivated before a retry, so its guard makes any further
				// request under it fail.
				session.deactivate();
				if (retry) {
					attempt();
				} else {
					finish(error != null ? error : new IllegalStateException("Push report session changed"));
				}
			});
		} catch (Exception error) {
			// Covers a synchronous throw from send. A throw belonging to an earlier attempt is
			// ignored.
			if (finished || attempt != attempts) {
				return;
			}
			session.deactivate();
			finish(error);
		}
	}

	/**
	 * Only the first call starts anything; later calls are ignored.
	 */
	public void start() {
		if (attempts == 0 && !finished) {
			attempt();
		}
	}

	public interface Snapshot {
		RequestSession capture();
	}

	public interface Registration {
		boolean isCurrent();
	}

	public interface Sender {
		void send(int attempt, RequestSession session, SessionExitCoordinator.Completion completion);
	}
}
