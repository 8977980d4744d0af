/*
 * Declares the click actions a card item handler exposes. Three of them, changeSubscribe, download
 * and toComment, have default bodies that call static helpers in the nested class, which pass the
 * handler itself on to ItemClickActions. Implementers need only supply showUserAction,
 * toDetailActivity and toUserInfoActivity.
 */
package com.ns.module.card.holder.handler;

import org.jetbrains.annotations.NotNull;

import app.handlers.ItemClickActions;

public interface ItemClickHandler {
	default void changeSubscribe() { ItemClickHandlers.delegateChangeSubscribe(this); }
	/**
	 * The int argument is passed unchanged to dispatchItemClickAt, together with this handler.
	 */
	default void download(int v) { ItemClickHandlers.delegateDownload(this, v); }
	void showUserAction(int v);
	default void toComment() { ItemClickHandlers.delegateToComment(this); }
	void toDetailActivity();
	void toUserInfoActivity();
	final class ItemClickHandlers {
		@Deprecated
		public static void delegateChangeSubscribe(@NotNull ItemClickHandler $this) {
			ItemClickActions.dispatchItemClick($this);
		}
		@Deprecated
		public static void delegateDownload(@NotNull ItemClickHandler $this, int v) {
			ItemClickActions.dispatchItemClickAt($this, v);
		}
		@Deprecated
		public static void delegateToComment(@NotNull ItemClickHandler $this) {
			ItemClickActions.dispatchItemPress($this);
		}
		}
	}
