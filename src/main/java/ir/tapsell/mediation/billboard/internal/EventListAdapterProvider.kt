/*
 * Supplies a Moshi adapter for a list of events.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.TapsellMoshi

internal class EventListAdapterProvider(private val moshi: TapsellMoshi) :
    () -> JsonAdapter<List<Event>> {
    override fun invoke(): JsonAdapter<List<Event>> {
        // A parameterized type is needed because List::class.java alone erases the Event element
        // type, so Moshi could not choose the element adapter.
        val type = Types.newParameterizedType(List::class.java, Event::class.java)
        return moshi.adapter(type)
    }
}
