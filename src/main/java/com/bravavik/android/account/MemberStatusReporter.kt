/*
 * Posts the flag to AccountStateBus; postValue allows calls from any thread.
 */
package com.bravavik.android.account

/** Tells the app whether the stored user is a member. */
object MemberStatusReporter {
    fun reportMember(isMember: Boolean) {
        AccountStateBus.postValue(isMember)
    }
}
