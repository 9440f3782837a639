/*
 * Holds a nested LogTag object with one Tag named Unity.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

object UnityConstants {
    object LogTag {
        val T_UNITY = Tag("Unity")
    }
}
