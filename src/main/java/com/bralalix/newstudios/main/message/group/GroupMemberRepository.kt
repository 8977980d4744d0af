/*
 * Keeps sender member snapshots for one account and group, reading lazily from the shared
 * GroupMemberCache and writing each change back to it. A batch runs beginRequest, loadMembers,
 * applyNicknames or resolveNicknames, then completeNicknames, with only one request pending at a
 * time. Those methods ignore a request that is not the pending one or whose generation was passed
 * by invalidateUser or reset. Per-user revisions stamped by updateMember keep local edits from
 * being overwritten by older loaded data.
 */
package com.bralalix.newstudios.main.message.group

internal class GroupMemberRepository(
	private val account: String,
	private val groupId: String,
	private val cache: GroupMemberCache = GroupMemberCache.shared,
) {

	/**
	 * Compared by value with pendingRequest; generation and revision are captured when
	 * beginRequest creates it.
	 */
	data class Request(
		val generation: Long,
		val revision: Long,
		val userIds: List<String>,
	)

	private var generation = 0L
	private var revision = 0L
	private var pendingRequest: Request? = null
	/**
	 * One load result per generation; cachedTimestamp is the revision of the request that loaded
	 * it, or null when the load returned null.
	 */
	private var loaded = false
	private var cachedMembers: List<GroupMessageSenderMemberSnapshot>? = null
	private var cachedTimestamp: Long? = null
	/**
	 * A key mapped to null records a lookup that found nothing, so getMember does not ask the
	 * shared cache again.
	 */
	private val memberCache = HashMap<String, GroupMessageSenderMemberSnapshot?>()
	private val pendingIds = HashSet<String>()
	private val revisions = HashMap<String, Long>()
	private val nicknameOverrides = HashMap<String, String>()

	fun resolveNicknames(
		request: Request,
		members: List<GroupMessageSenderMemberSnapshot>?,
		freshNicknames: Map<String, String> = emptyMap(),
	): Set<String> {
		if (request != pendingRequest || request.generation != generation) {
			return emptySet()
		}
		if (members == null && freshNicknames.isEmpty()) {
			return emptySet()
		}
		val remote = (members ?: emptyList()).associateBy { it.senderId }
		val changed = HashSet<String>()
		request.userIds.forEach { senderId ->
			val local = getMember(senderId)
			// With no loaded list the local snapshot is the base; otherwise a user missing from
			// the list resolves to null.
			var resolved = if (members == null) local else remote[senderId]
			val nickname = freshNicknames[senderId]?.takeIf { it.isNotBlank() }
			if (nickname != null) {
				resolved = (resolved ?: GroupMessageSenderMemberSnapshot(senderId, null, null, 200))
					.copy(nickName = nickname)
			}
			val cachedAt = cachedTimestamp ?: request.revision
			// E.g. request revision 3, list loaded at revision 2: settledAt is 2, so a user edited
			// at revision 3 keeps the local snapshot.
			val settledAt = minOf(request.revision, cachedAt)
			val next = when {
				// A local update newer than the loaded data is kept; only the role is taken over.
				(revisions[senderId] ?: 0L) > settledAt -> local?.copy(role = resolved?.role ?: local.role)
				else -> nicknameOverrides[senderId]?.let { cardName ->
					(resolved ?: local)?.copy(nameCard = cardName)
				} ?: resolved
			}
			if (local != next) changed += senderId
			memberCache[senderId] = next
			cache.storeMemberInfo(account, groupId, senderId, next)
		}
		return changed
	}

	fun applyNicknames(request: Request, nicknames: Map<String, String>): Set<String> {
		if (request != pendingRequest || request.generation != generation) {
			return emptySet()
		}
		val changed = HashSet<String>()
		request.userIds.forEach { senderId ->
			if ((revisions[senderId] ?: 0L) <= request.revision) {
				val nickname = nicknames[senderId]?.takeIf { it.isNotBlank() } ?: return@forEach
				val previous = getMember(senderId)
				val next = (previous ?: GroupMessageSenderMemberSnapshot(senderId, null, null, 200)).copy(nickName = nickname)
				if (previous != next) changed += senderId
				memberCache[senderId] = next
				cache.storeMemberInfo(account, groupId, senderId, next)
			}
		}
		return changed
	}

	fun completeNicknames(
		request: Request,
		members: List<GroupMessageSenderMemberSnapshot>?,
		freshNicknames: Map<String, String> = emptyMap(),
	): Set<String> {
		if (request != pendingRequest || request.generation != generation) {
			return emptySet()
		}
		val result = resolveNicknames(request, members, freshNicknames)
		// Clearing it lets beginRequest start the next batch.
		pendingRequest = null
		return result
	}

	fun invalidateUser(userId: String) {
		// Raising the generation makes the pending request and any load still running skip
		// caching; its ids and userId can be requested again.
		generation += 1
		loaded = false
		cachedMembers = null
		cachedTimestamp = null
		pendingRequest?.userIds?.let(pendingIds::removeAll)
		pendingRequest = null
		pendingIds.remove(userId)
	}

	fun loadMembers(
		request: Request,
		load: (((List<GroupMessageSenderMemberSnapshot>?) -> Unit)) -> Unit,
		callback: (List<GroupMessageSenderMemberSnapshot>?) -> Unit,
	) {
		if (request != pendingRequest || request.generation != generation) return
		// A cached null list is also served without calling load again.
		if (loaded) {
			callback(cachedMembers)
			return
		}
		load { members ->
			// Results of an outdated generation are passed on but not cached.
			if (request.generation == generation) {
				cachedMembers = members
				cachedTimestamp = if (members != null) request.revision else null
				loaded = true
			}
			callback(members)
		}
	}

	fun getMember(userId: String): GroupMessageSenderMemberSnapshot? {
		if (!memberCache.containsKey(userId)) {
			memberCache[userId] = cache.getMemberInfo(account, groupId, userId)
		}
		return memberCache[userId]
	}

	fun setNameCard(userId: String, nameCard: String): Boolean {
		val changed = updateMember(userId, nameCard, null)
		// Stored after updateMember, which clears any override when it is given a name card.
		nicknameOverrides[userId] = nameCard
		return changed
	}

	fun beginRequest(senderIds: List<String>): Request? {
		if (pendingRequest != null) return null
		// Skips blank, pending and duplicate ids and takes at most 20; e.g. 25 new ids yield the
		// first 20.
		val requested = senderIds.asSequence()
			.filter { it.isNotBlank() && it !in pendingIds }
			.distinct()
			.take(20)
			.toList()
		if (requested.isEmpty()) return null
		pendingIds.addAll(requested)
		pendingRequest = Request(generation, revision, requested)
		return pendingRequest
	}

	fun updateMember(userId: String, nameCard: String?, nickName: String?): Boolean {
		if (nameCard != null) nicknameOverrides.remove(userId)
		val previous = getMember(userId)
		val next = buildMemberSnapshot(
			senderId = userId,
			nameCard = nameCard,
			nickName = nickName,
			existing = previous,
		)
		// The revision rises even when the snapshot is unchanged.
		revision += 1
		revisions[userId] = revision
		memberCache[userId] = next
		cache.storeMemberInfo(account, groupId, userId, next)
		return previous != next
	}

	fun reset() {
		generation += 1
		loaded = false
		cachedMembers = null
		cachedTimestamp = null
		// Unlike invalidateUser, this frees every pending id and drops all name-card overrides;
		// memberCache and revisions are kept.
		pendingIds.clear()
		nicknameOverrides.clear()
		pendingRequest = null
	}
}
