/*
 * Wraps a context so that its resources use the locale set in AppticsModule.locale, if any, and
 * makes that locale the default LocaleList. With no locale set, the given context is wrapped
 * unchanged.
 */
package com.zoho.apptics.core

import android.content.Context
import android.content.ContextWrapper
import android.os.LocaleList

class LocaleContextWrapper(context: Context) : ContextWrapper(context) {

    companion object {
        fun wrap(context: Context): ContextWrapper {
            var updatedContext = context
            if (AppticsModule.locale != null) {
                val resources = context.resources
                val configuration = resources.configuration
                val defaultLocaleList = LocaleList(AppticsModule.locale!!)
                LocaleList.setDefault(defaultLocaleList)
                configuration.setLocales(defaultLocaleList)
                // createConfigurationContext returns a new context whose resources load for the
                // updated configuration.
                updatedContext = context.createConfigurationContext(configuration)
            }
            return LocaleContextWrapper(updatedContext)
        }
    }
}
