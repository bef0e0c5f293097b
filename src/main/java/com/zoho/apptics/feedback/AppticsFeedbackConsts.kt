/*
 * String keys, visible only inside this module, that feedback code uses to pass values such as
 * file name, size, attachment position and orientation.
 */
package com.zoho.apptics.feedback

object AppticsFeedbackConsts {

    internal const val FEEDBACK_SOURCE = "source"
    internal const val FILE_NAME = "fileName"
    internal const val FILE_SIZE = "fileSize"
    internal const val ATTACHMENT_POSITION = "attachmentPosition"
    internal const val IS_LOGS = "isLogs"
    internal const val TYPE = "type"
    internal const val ORIENTATION = "orientation"
    internal const val PREVIOUS_SCREEN_NAME = "previousScreenName"
}
