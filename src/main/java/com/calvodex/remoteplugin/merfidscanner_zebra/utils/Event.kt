/*
 * Wraps a value so that getContentIfNotHandled hands it out only once, while peekContent always
 * returns it.
 */
package com.calvodex.remoteplugin.merfidscanner_zebra.utils

open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) null else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent() = content
}
