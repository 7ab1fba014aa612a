package com.soldarel.connect.model.graph

/** One tab of the growth and vitals screen: a measure's name and the records that have it. */
data class ShowAnthropometry(val title: String, val list: List<Anthropometry>)
