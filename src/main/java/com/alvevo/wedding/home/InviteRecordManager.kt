/*
 * Keeps an in-memory table of invite records keyed by the uid of each record's operator, with a
 * full table and a separate filtered table. Each table has a map, which drops duplicates by uid,
 * and a sorted list that is rebuilt from the map values. addInvite and refreshFilteredList tell
 * every registered listener, passing both internal lists themselves. updateFilteredInvite,
 * removeFilteredInvite and clearFiltered tell no one. A sync timestamp set from outside drives the
 * 20-minute expiry check.
 */
package com.alvevo.wedding.home

import android.text.TextUtils
import com.alvevo.wedding.message.msgbean.MsgLinkInviteBean
import java.util.Collections

/**
 * 邀请记录总表
 */
object InviteRecordManager {
    /**
     * Latest record per operator uid; a second record with the same uid replaces the first.
     */
    private val invitesByUid: HashMap<String, MsgLinkInviteBean> = HashMap()
    private val filteredInvitesByUid: HashMap<String, MsgLinkInviteBean> = HashMap()
    /**
     * Rebuilt in full from invitesByUid on each add, then sorted with InviteRecordComparator.
     */
    private val sortedInvites: ArrayList<MsgLinkInviteBean> = ArrayList()
    private val filteredSortedInvites: ArrayList<MsgLinkInviteBean> = ArrayList()
    /**
     * A HashSet, so a listener added twice is stored and called once, and call order is not fixed.
     */
    private val listeners: MutableSet<InviteRecordChangeListener> = HashSet()
    
    // 记录最后一次数据同步时间
    private var lastSyncTime: Long = 0L
    
    // 过期时间（毫秒）：20分钟
    private const val expireIntervalMs: Long = 1200000L

    /**
     * Records with a null or empty operator uid are dropped with no notification. With
     * updateFiltered false, listeners get the existing filtered list unchanged.
     */
    fun addInvite(inviteBean: MsgLinkInviteBean, updateFiltered: Boolean) {
        val userId = inviteBean.operate_by?.uid
        if (!TextUtils.isEmpty(userId)) {
            invitesByUid[userId!!] = inviteBean
            sortedInvites.clear()
            sortedInvites.addAll(invitesByUid.values)
            Collections.sort(sortedInvites, InviteRecordComparator())
            // 如果开启了过滤，则同时更新过滤表
            if (updateFiltered) {
                filteredInvitesByUid[userId] = inviteBean
                filteredSortedInvites.clear()
                filteredSortedInvites.addAll(filteredInvitesByUid.values)
                Collections.sort(filteredSortedInvites, InviteRecordComparator())
            }
            notifyListeners(sortedInvites, filteredSortedInvites)
        }
    }

    /**
     * Updates only the filtered table and does not notify; call refreshFilteredList afterwards to
     * tell listeners.
     */
    fun updateFilteredInvite(inviteBean: MsgLinkInviteBean) {
        val userId = inviteBean.operate_by?.uid
        if (!TextUtils.isEmpty(userId)) {
            filteredInvitesByUid[userId!!] = inviteBean
            filteredSortedInvites.clear()
            filteredSortedInvites.addAll(filteredInvitesByUid.values)
            Collections.sort(filteredSortedInvites, InviteRecordComparator())
        }
    }
    
    fun refreshFilteredList() {
        filteredSortedInvites.clear()
        filteredSortedInvites.addAll(filteredInvitesByUid.values)
        Collections.sort(filteredSortedInvites, InviteRecordComparator())
        notifyListeners(sortedInvites, filteredSortedInvites)
    }

    /**
     * 检查数据是否过期（超过20分钟未更新）
     */
    fun isExpired(): Boolean {
        // Stays 0 until setLastSyncTime is called, so the data counts as expired until then. If
        // synced at time t, this is true from t + 1,200,001 ms.
        return System.currentTimeMillis() - lastSyncTime > expireIntervalMs
    }

    fun clearAll() {
        invitesByUid.clear()
        filteredInvitesByUid.clear()
        sortedInvites.clear()
        filteredSortedInvites.clear()
        // Listeners are dropped too, so screens must register again after a full clear.
        listeners.clear()
        lastSyncTime = 0L
    }

    fun clearFiltered() {
        filteredInvitesByUid.clear()
        filteredSortedInvites.clear()
    }

    fun removeFilteredInvite(inviteBean: MsgLinkInviteBean) {
        val userId = inviteBean.operate_by?.uid
        if (userId != null) {
            // Only the map changes; the filtered sorted list keeps the record until the next
            // rebuild.
            filteredInvitesByUid.remove(userId)
        }
    }

    /**
     * Returns the live sortedInvites list, so holders see later rebuilds.
     */
    val invites: List<MsgLinkInviteBean>
        get() = sortedInvites

    fun addListener(listener: InviteRecordChangeListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: InviteRecordChangeListener) {
        listeners.remove(listener)
    }
    
    fun setLastSyncTime(time: Long) {
        this.lastSyncTime = time
    }

    private fun notifyListeners(all: List<MsgLinkInviteBean>, filtered: List<MsgLinkInviteBean>) {
        for (l in listeners) {
            l.onInviteRecordChanged(all, filtered)
        }
    }
}
