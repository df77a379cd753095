/*
 * Immutable record of one event, holding its chapter, date and status as strings, and its
 * capacity, joined, checked-in and fee as integers.
 */
package org.galvivik.association.core

data class HomeEvent(
    val id: String,
    val chapterCode: String,
    val chapterName: String,
    val title: String,
    val date: String,
    val location: String,
    val status: String,
    val capacity: Int,
    val joined: Int,
    val checkedIn: Int,
    val fee: Int,
    val sponsor: String,
    val description: String,
)
