package com.ns.module.common.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Orders account-exit work, such as push unbind and account actions, against account changes by
 * using AccountSession snapshots. A snapshot records the user id, the token and two epochs;
 * onAccountChanged bumps accountEpoch and markLoggedOut bumps logoutEpoch, and either makes older
 * snapshots stale. The current snapshot is prepared once, through pushDelegate.unbind, and then
 * runs at most one action. Tasks queued by runWhenIdle wait until nothing is busy. Only
 * accountEpoch is volatile; the rest is plain state.
 */
public final class SessionExitCoordinator {
	private final Session sessionProvider;
	private final Executor executor;
	private AccountSession activeAccount;
	private AccountSession currentAccount;
	private PushDelegate pushDelegate;
	private volatile long accountEpoch;
	private long logoutEpoch;
	private boolean profileLoginAllowed;
	private final List<Runnable> exitTasks = new ArrayList<>();

	public SessionExitCoordinator(Session sessionProvider) {
		this(sessionProvider, Runnable::run);
	}

	public SessionExitCoordinator(Session sessionProvider, Executor executor) {
		this(sessionProvider, executor, true);
	}

	public SessionExitCoordinator(Session sessionProvider, Executor executor, boolean profileLoginAllowed) {
		this.sessionProvider = sessionProvider;
		this.executor = executor;
		this.profileLoginAllowed = profileLoginAllowed;
	}

	private void drainExitTasks() {
		// Rechecks isBusy before each task, because a task may start new work that must finish
		// first.
		while (!isBusy() && !exitTasks.isEmpty()) {
			exitTasks.remove(0).run();
		}
	}

	private boolean isBusy() {
		// Busy while an account from whenAccountReady is unreleased, while the current snapshot is
		// unprepared, or while its action has started and not finished.
		return activeAccount != null || currentAccount != null &&
			(!currentAccount.prepared || currentAccount.started && !currentAccount.finished);
	}

	public void runWhenIdle(Runnable task) {
		if (isBusy()) {
			exitTasks.add(task);
			return;
		}
		task.run();
	}

	public void whenAccountReady(Prepared callback) {
		// If an action is running, the request is queued again. Otherwise the account is held in
		// activeAccount, which keeps the coordinator busy until release is called.
		runWhenIdle(() -> prepareAccount("account_change", account -> {
			if (account.started && !account.finished) {
				runWhenIdle(() -> whenAccountReady(callback));
				return;
			}
			activeAccount = account;
			callback.ready(account);
		}));
	}

	public boolean isSessionValid(long userId) {
		// A negative id is never valid, nor is any id while exit work is busy.
		return userId >= 0 && sessionProvider.userId() == userId && !isBusy();
	}

	/**
	 * One action per snapshot. Later callers join the waiting list, or get the stored result at
	 * once if the action has already finished.
	 */
	public void runAction(String tag, Action action, Completion completion) {
		if (currentAccount == null) {
			currentAccount = new AccountSession(tag);
		}
		AccountSession account = currentAccount;
		if (account.finished) {
			completion.complete(account.error);
			return;
		}
		account.completions.add(completion);
		if (account.started) {
			return;
		}
		account.started = true;
		prepareAccount(tag, ready -> {
			Completion finish = error -> {
				if (account.finished) {
					return;
				}
				account.finished = true;
				account.error = error;
				// On failure, the push binding is restored unless the account is held by
				// whenAccountReady.
				if (error != null && activeAccount != account) {
					restoreIfCurrent(account);
				}
				// The list is copied and cleared before the calls, so a waiter that adds a
				// completion does not disturb the loop.
				List<Completion> waiting = new ArrayList<>(account.completions);
				account.completions.clear();
				for (Completion waiter : waiting) {
					waiter.complete(error);
				}
				drainExitTasks();
			};
			try {
				if (account.isValid()) {
					action.run(account, finish);
				} else {
					finish.complete(new IllegalStateException("Account session changed"));
				}
			} catch (Exception error) {
				finish.complete(error);
			}
		});
	}

	public void release(AccountSession account) {
		if (activeAccount == account) {
			activeAccount = null;
		}
		drainExitTasks();
	}

	public void markLoggedOut() {
		logoutEpoch++;
		profileLoginAllowed = false;
	}

	public void onAccountChanged() {
		accountEpoch++;
		profileLoginAllowed = true;
		if (currentAccount != null) {
			// Marks the old snapshot invalid, so its pending callbacks see isValid false and fail.
			currentAccount.valid = false;
		}
		currentAccount = null;
		activeAccount = null;
		drainExitTasks();
	}

	public void prepareAccount(String tag, Prepared callback) {
		if (currentAccount == null) {
			currentAccount = new AccountSession(tag);
		}
		AccountSession account = currentAccount;
		if (account.prepared) {
			callback.ready(account);
			return;
		}
		account.readyCallbacks.add(callback);
		// Only the first caller starts preparing; the others wait for the shared callback.
		if (account.readyCallbacks.size() != 1) {
			return;
		}
		Completion complete = error -> {
			if (account.prepared) {
				return;
			}
			account.prepared = true;
			List<Prepared> callbacks = new ArrayList<>(account.readyCallbacks);
			account.readyCallbacks.clear();
			for (Prepared prepared : callbacks) {
				prepared.ready(account);
			}
			drainExitTasks();
		};
		// With no delegate or no user, the snapshot is prepared at once. The error passed to
		// complete is not kept, so the snapshot becomes prepared either way.
		if (pushDelegate == null || account.userId < 0) {
			complete.complete(null);
			return;
		}
		try {
			executor.execute(() -> {
				if (!account.isValid()) {
					complete.complete(new IllegalStateException("Account session changed"));
					return;
				}
				try {
					pushDelegate.unbind(account, complete);
				} catch (Exception error) {
					complete.complete(error);
				}
			});
		} catch (Exception error) {
			complete.complete(error);
		}
	}

	public void restoreIfCurrent(AccountSession account) {
		// Restores only a current, prepared snapshot that is idle or done. The finally block
		// always invalidates it and clears currentAccount, even if restore throws, so the next
		// call builds a fresh snapshot.
		if (account == currentAccount && account.prepared && (!account.started || account.finished)) {
			try {
				if (account.accountEpochAtCreate == accountEpoch && account.logoutEpochAtCreate == logoutEpoch &&
						account.userId >= 0 && sessionProvider.userId() == account.userId &&
						Objects.equals(account.authorization, sessionProvider.authorization())) {
					// Set to true for a moment so that isValidForRestore can pass; the finally
					// block resets it.
					account.valid = true;
					if (pushDelegate != null && account.isValidForRestore()) {
						pushDelegate.restore(account);
					}
				}
			} finally {
				account.valid = false;
				if (currentAccount == account) {
					currentAccount = null;
				}
			}
		}
	}

	public void setPushDelegate(PushDelegate pushDelegate) {
		this.pushDelegate = pushDelegate;
	}

	public AccountSession newAccount(String tag) {
		return new AccountSession(tag);
	}

	public interface Session {
		long userId();
		String authorization();
	}

	public interface PushDelegate {
		void unbind(AccountSession session, Completion completion);
		void restore(AccountSession session);
	}

	public final class AccountSession {
		public final long userId;
		public final String authorization;
		public final String tag;
		private final long accountEpochAtCreate;
		private final long logoutEpochAtCreate;
		private boolean prepared;
		private boolean started;
		private boolean finished;
		private Exception error;
		private final List<Prepared> readyCallbacks = new ArrayList<>();
		private final List<Completion> completions = new ArrayList<>();
		private volatile boolean valid = true;

		private AccountSession(String tag) {
			userId = sessionProvider.userId();
			authorization = sessionProvider.authorization();
			this.tag = tag;
			accountEpochAtCreate = accountEpoch;
			logoutEpochAtCreate = logoutEpoch;
		}

		public boolean isCurrent() {
			return isValid() && logoutEpochAtCreate == logoutEpoch &&
				hasSameUserId() && !isBusy();
		}

		public boolean isValid() { return valid && accountEpochAtCreate == accountEpoch; }

		public boolean isValidAndAuthorized() { return isValid() && hasSameAuthorization(); }

		private boolean isValidForRestore() {
			return isValidAndAuthorized() && userId >= 0 && sessionProvider.userId() == userId;
		}

		public boolean matchesUser(long targetUserId) {
			// A snapshot with a user must match the target id. A logged-out snapshot (id -1)
			// accepts any non-negative target, but only while profile login is allowed and the
			// token is unchanged.
			return isCurrent() && targetUserId >= 0 && (userId >= 0 ?
				userId == targetUserId : profileLoginAllowed && hasSameAuthorization());
		}

		public boolean isStillActive() {
			return isSameAccountEpoch() && hasSameUserId();
		}

		public boolean hasSameUserId() {
			return userId == sessionProvider.userId();
		}

		public boolean hasSameAuthorization() {
			return isSameAccountEpoch() && Objects.equals(authorization, sessionProvider.authorization());
		}

		public boolean isSameAccountEpoch() {
			return accountEpochAtCreate == accountEpoch;
		}
	}

	public interface Action {
		void run(AccountSession session, Completion completion);
	}

	public interface Completion {
		void complete(Exception error);
	}

	public interface Prepared {
		void ready(AccountSession session);
	}
}
