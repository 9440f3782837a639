/*
 * Extends the common component with accessors for a UnityCommunicator and a UnityGateway.
 */
package ir.tapsell.mediation.di

import ir.tapsell.mediation.unity.UnityCommunicator
import ir.tapsell.mediation.unity.UnityGateway

interface MediatorComponent : CommonMediatorComponent {

    fun unityCommunicator(): UnityCommunicator

    fun unityGateway(): UnityGateway

}
