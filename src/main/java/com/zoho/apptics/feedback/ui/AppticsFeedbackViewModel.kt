/*
 * Holds feedback screen state: account names, guestMamsList entries, and the selected account
 * index, which starts at -1. It also holds the attachments and an observable attachment count kept
 * separately from that list.
 */
package com.zoho.apptics.feedback.ui

import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.zoho.apptics.feedback.data.AppticsFeedbackAttachment

internal open class AppticsFeedbackViewModel : ViewModel() {

    val accountsList = ArrayList<String>()
    val guestMamsList = ArrayList<String>()
    var currentSelectedAccountPosition = -1

    val attachments= ArrayList<AppticsFeedbackAttachment>()
    val attachmentsCount = ObservableInt(0)

}
