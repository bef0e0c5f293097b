package com.zoho.apptics.analytics

/**
 * An event known by its ids, as the app's ZAEvents enums declare them; AppticsEvents sends value as
 * the event id and groupId as its group's id.
 */
interface EventProtocol {
    val value: Long
    val groupId: Long
}
