package com.hurry_items.model

/**
 * One offer ad of the remote config; country is the two-letter code of the users it is meant for.
 */
data class Ad(
    var title: String,
    var desc: String,
    var button_text: String,
    var image: String,
    var url: String,
    var country: String,
)
