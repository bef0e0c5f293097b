/*
 * Room type converters that store a string list as one comma-joined column and split it back on
 * read, with an empty string giving an empty list.
 */
package com.zoho.apptics.core

import androidx.room.TypeConverter

class Converters {
    @TypeConverter
    fun fromListToString(list: ArrayList<String>) = list.joinToString(",")

    @TypeConverter
    fun fromStringToList(commaString: String) = ArrayList<String>().apply {
        if (commaString.isNotEmpty()) {
            addAll(commaString.split(","))
        }
    }
}
