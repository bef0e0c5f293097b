/*
 * Pairs a device row id with a user row id.
 */
package com.zoho.apptics.core.exceptions

class ExceptionGroups(
    val deviceRowId: Int,
    val userRowId: Int,
)
