package com.calvodex.remoteplugin.merfidscanner_zebra.activity

/**
 * What the screens ask of their host activity: the scanned-tag section and the reader's event
 * registration.
 */
interface ActivityListener {

    fun showOrHideAssetSection(show: Boolean)

    fun addRFIDEvents()

    fun removeRFIDEvents()

    /**
     * Called by the settings screen after the reader drops. A host without tabs has nothing to
     * hide.
     */
    fun hideTabsAfterRFIDDisconnected() {}
}
