/*
 * Callbacks fired by RFIDEventListener. inventoryListener gets true on inventory start and false
 * on stop, and battery data may arrive as null.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.rfid

import com.zebra.rfid.api3.Events
import com.zebra.rfid.api3.TagData

interface RFIDEventListenerInterface {

    fun tagEventListener(tagData: TagData)

    fun inventoryListener(isStarted: Boolean)

    fun disconnectionListener()

    fun batteryEventListener(batteryData: Events.BatteryData?)

    fun operationEndSummaryListener()
}
