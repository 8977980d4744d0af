package com.ns.module.common.http;

/**
 * An OkHttp request tag that ties a request to one AccountSession snapshot. MagicSession checks it
 * before sending and before taking a refreshed token. Once deactivated, it never counts as current
 * again.
 */
public final class RequestSession implements MagicSession.RequestSessionGuard {
	private final SessionExitCoordinator.AccountSession account;
	private final boolean refreshOnFailure;
	private final boolean checkAuthorization;
	private volatile boolean active = true;
	private volatile boolean authChanged;

	public RequestSession(SessionExitCoordinator.AccountSession account, boolean refreshOnFailure) {
		this(account, refreshOnFailure, false);
	}

	public RequestSession(
		SessionExitCoordinator.AccountSession account,
		boolean refreshOnFailure,
		boolean checkAuthorization
	) {
		this.account = account;
		this.refreshOnFailure = refreshOnFailure;
		this.checkAuthorization = checkAuthorization;
	}

	@Override
	public boolean isCurrentSession() {
		if (!active || !account.isValid()) {
			return false;
		}
		// Without checkAuthorization, only the active flag and the snapshot's validity matter.
		// With it, the user id and token must also match, and a token mismatch is recorded in
		// authChanged, which PushBindingReport reads when deciding on a retry.
		if (!checkAuthorization) {
			return true;
		}
		if (!account.hasSameUserId()) {
			return false;
		}
		if (!account.hasSameAuthorization()) {
			authChanged = true;
			return false;
		}
		return true;
	}

	public boolean canRefreshSession() {
		return refreshOnFailure && isCurrentSession() && account.isValidAndAuthorized();
	}

	public boolean canRetry() {
		// True only while the account is otherwise current but its token now differs from the
		// snapshot's.
		return checkAuthorization && active && account.isCurrent() && !account.hasSameAuthorization();
	}

	public String getAuthorization() {
		// A null snapshot token becomes an empty string.
		return account.authorization == null ? "" : account.authorization;
	}

	public void deactivate() {
		active = false;
	}

	public boolean isAuthChanged() {
		return authChanged;
	}
}
