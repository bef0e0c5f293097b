/*
 * Defines how event names map to numeric event and group ids, by one hyphen-separated string or by
 * separate name and group; setUpMapping installs an instance as AppticsEvents' active mapping.
 */
package com.zoho.apptics.analytics

import java.util.concurrent.ConcurrentHashMap

abstract class EventsIdMapping {

    companion object {
        @JvmField
        val eventIdStringMapping = ConcurrentHashMap<String, String>()
    }

    abstract fun getIdForEvent(eventsWithGroupSeparatedByHyphen: String): Long

    abstract fun getGroupIdForEvent(eventsWithGroupSeparatedByHyphen: String): Long

    abstract fun getIdForEvent(event: String, eventGroup: String): Long

    abstract fun getGroupIdForEvent(event: String, eventGroup: String): Long

    fun setUpMapping() {
        AppticsEvents.eventsIdMapping = this
    }

}
