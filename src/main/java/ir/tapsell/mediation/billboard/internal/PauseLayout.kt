package ir.tapsell.mediation.billboard.internal

internal data class PauseLayout(
    val appearTime: List<*>,
    val dismissTime: List<*>,
    val windowDimLevel: Float,
    val elements: ArrayList<*>
)
