/*
 * Callback for receiving the user id the server assigns.
 */
package ir.dorravo.analytics

interface UserIdListener {
    fun onUserIdReceived(userId: String)
}
