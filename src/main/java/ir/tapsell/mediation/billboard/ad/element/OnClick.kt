/*
 * Click targets for billboard elements. Internal holds an in-ad action and External holds a URL,
 * and each fixes its type tag in the constructor.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

internal abstract class OnClick(
    val type: Type,
) {

    enum class Type { INTERNAL, EXTERNAL }

    @JsonClass(generateAdapter = true)
    data class Internal(
        val action: Action,
    ) : OnClick(Type.INTERNAL) {
        enum class Action { DISMISS, MUTE, NO_ACTION }
    }

    @JsonClass(generateAdapter = true)
    data class External(
        val url: String,
    ) : OnClick(Type.EXTERNAL)

}
