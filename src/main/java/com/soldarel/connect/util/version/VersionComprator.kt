package com.soldarel.connect.util.version

/** Compares dotted versions part by part as numbers: "2.10" is above "2.9", "2.07" equals "2.7". */
class VersionComprator : Comparator<String?> {
    override fun compare(first: String?, second: String?): Int {
        val a = first.orEmpty().split(".")
        val b = second.orEmpty().split(".")
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = (a.getOrNull(i)?.toIntOrNull() ?: 0) - (b.getOrNull(i)?.toIntOrNull() ?: 0)
            if (diff != 0) return diff
        }
        return 0
    }
}
