/*
 * Lookup result for a network whose adapter initialization failed, embedding its message.
 */
package ir.tapsell.mediation.adnetwork.adapter

internal class FailedState(message: String) :
    AdapterError("Adapter initialization has failed with message: $message")
