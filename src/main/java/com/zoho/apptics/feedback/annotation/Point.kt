/*
 * Holds a mutable pair of float coordinates, x and y.
 */
package com.zoho.apptics.feedback.annotation

data class Point(var x: Float, var y: Float)
