/*
 * Turns Zebra RFID reader callbacks into calls on the RFIDEventListenerInterface given at
 * construction. Read events pass their tag data on. Status events are routed by type to the
 * inventory, battery, disconnection and operation-end callbacks. Trigger and batch-mode events
 * produce no callback.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.rfid

import com.zebra.rfid.api3.Events
import com.zebra.rfid.api3.RfidEventsListener
import com.zebra.rfid.api3.RfidReadEvents
import com.zebra.rfid.api3.RfidStatusEvents
import com.zebra.rfid.api3.STATUS_EVENT_TYPE

class RFIDEventListener(private val rfidEventListenerInterface: RFIDEventListenerInterface): RfidEventsListener {

    override fun eventReadNotify(readEvent: RfidReadEvents) {
        // If the event data or its tag data is null, the safe-call chain skips the callback, so
        // the listener never receives a null TagData.
        readEvent.readEventData?.tagData?.apply {
            rfidEventListenerInterface.tagEventListener(this)
        }
    }

    override fun eventStatusNotify(statusEvent: RfidStatusEvents) {
        // A null type, or any type not matched below, falls through every branch and triggers no
        // callback.
        val statusEventType = statusEvent.StatusEventData?.statusEventType
        if(statusEventType == STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
            statusEvent.StatusEventData?.HandheldTriggerEventData?.handheldEvent?.apply {} //Handheld trigger event: the trigger state is read but not acted on
        }else if(statusEventType == STATUS_EVENT_TYPE.BATCH_MODE_EVENT) {
            //Batch mode event: nothing to do
        }else if(statusEventType == STATUS_EVENT_TYPE.INVENTORY_START_EVENT) { //Notification for the inventory operation has started
            rfidEventListenerInterface.inventoryListener(true)
        }else if(statusEventType == STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT) { // Stop inventory triggered
            rfidEventListenerInterface.inventoryListener(false)
        }else if(statusEventType == STATUS_EVENT_TYPE.BATTERY_EVENT) {
            // The battery data is passed on even when null, which matches the nullable parameter.
            rfidEventListenerInterface.batteryEventListener(statusEvent.StatusEventData?.BatteryData)
        }else if(statusEventType == STATUS_EVENT_TYPE.DISCONNECTION_EVENT) {
            rfidEventListenerInterface.disconnectionListener()
        }else if(statusEventType == STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT) {
            rfidEventListenerInterface.operationEndSummaryListener()
        }
    }
}
