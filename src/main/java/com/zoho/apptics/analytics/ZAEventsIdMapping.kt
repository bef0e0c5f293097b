package com.zoho.apptics.analytics

/**
 * The ids of the app's events (the enums in ZAEvents) by name: the event is the constant's name and
 * its group the enum's name, e.g. "Connection_Event" in "Connectivity". Names not there give 0.
 */
object ZAEventsIdMapping : EventsIdMapping() {

    private val events: Map<String, EventProtocol> by lazy {
        val byName = LinkedHashMap<String, EventProtocol>()
        ZAEvents::class.java.declaredClasses.forEach { group ->
            group.enumConstants?.filterIsInstance<EventProtocol>()?.forEach {
                val name = (it as Enum<*>).name
                byName["$name-${group.simpleName}"] = it
                byName.putIfAbsent(name, it)
            }
        }
        byName
    }

    override fun getIdForEvent(eventsWithGroupSeparatedByHyphen: String): Long =
        events[eventsWithGroupSeparatedByHyphen]?.value ?: 0

    override fun getGroupIdForEvent(eventsWithGroupSeparatedByHyphen: String): Long =
        events[eventsWithGroupSeparatedByHyphen]?.groupId ?: 0

    override fun getIdForEvent(event: String, eventGroup: String): Long = getIdForEvent("$event-$eventGroup")

    override fun getGroupIdForEvent(event: String, eventGroup: String): Long = getGroupIdForEvent("$event-$eventGroup")
}
