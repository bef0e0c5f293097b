/*
 * Host hooks for the RFID animation view; RFIDAnimation calls pauseRFIDAnimation from its pause
 * button.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.view.animation

interface IRFIDAnimationCallBack {
    fun pauseRFIDAnimation()
    fun resumeRFIDAnimation()
}
