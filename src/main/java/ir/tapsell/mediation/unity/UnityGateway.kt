/*
 * Gives access to the activity Unity currently holds and posts named messages to Unity by queuing
 * a SendUnityMessageAction on uiExecutor.
 */
package ir.tapsell.mediation.unity

import android.app.Activity
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Tapsell 의 [ir.tapsell.mediation.di.MediatorComponent] 와 Unity 의 TapsellMediation 의
 * 통신을 중개한다.
 */
class UnityGateway {

    internal val gameObject = "TapsellMediationGameObject"

    fun currentActivity(): Activity {
        // Read fresh on every call, so it follows whatever activity UnityPlayer reports at that
        // moment.
        return UnityPlayer.currentActivity
    }

    fun sendMessageToUnity(messageName: String, message: String) {
        uiExecutor(SendUnityMessageAction(this, messageName, message))
    }
}
