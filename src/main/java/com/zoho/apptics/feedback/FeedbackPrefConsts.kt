/*
 * Names of the feedback preferences file and the keys stored in it.
 */
package com.zoho.apptics.feedback

object FeedbackPrefConsts {

    const val FILE_NAME = "feedback_settings"
    const val ANONYMOUS_ALERT_POPUP = "anonymousAlertPopup"
    const val DONT_SHOW_SHAKE_POPUP = "dontShowShakePopUp"
    const val SFF_FLAG = "sff_flag"
}
