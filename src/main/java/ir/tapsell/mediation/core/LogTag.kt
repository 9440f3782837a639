/*
 * Fixed log tags. The value of T_TAPSELL begins every tag that LogcatHandler builds.
 */
package ir.tapsell.mediation.core

import ir.tapsell.mediation.core.internal.log.Tag

internal object LogTag {

    @JvmStatic
    val T_TAPSELL = Tag("AdMediator")

    val T_INIT = Tag("Initialization")

    val T_UTILS = Tag("Utils")

    internal val T_TASK = Tag("Task")

    internal val T_CONFIG = Tag("Config")
}
