package ir.tapsell.mediation.billboard.ad.draw.timing

/**
 * What runs when a video reaches the position a trigger waits for.
 */
internal class TriggerCallback(private val action: () -> Unit) : () -> Unit {
    fun onTriggered() = action()

    /**
     * Lets the callback be passed wherever a plain no-argument function is expected.
     */
    override fun invoke() = onTriggered()
}
