/*
 * Maps each device category to the label string it carries.
 */
package com.zoho.apptics.core.device

enum class DeviceType(val value: String) {
    PHONE("phone"), TAB("tablet"), TV("Android TV"), CHROMEBOOK("Chromebook")
}
