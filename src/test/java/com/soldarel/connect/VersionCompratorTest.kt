/*
 * Checks that versions compare part by part as numbers, with missing parts taken as zero.
 */
package com.soldarel.connect

import com.soldarel.connect.util.version.VersionComprator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionCompratorTest {
    private val comprator = VersionComprator()

    @Test
    fun comparesPartsAsNumbers() {
        assertTrue(comprator.compare("2.10", "2.07") > 0)
        assertTrue(comprator.compare("2.7", "2.07") == 0)
        // The second parts, 6 and 7, decide; the third part is never reached.
        assertTrue(comprator.compare("2.06.5", "2.07") < 0)
        assertTrue(comprator.compare("3", "2.07") > 0)
        assertEquals(0, comprator.compare("2.07.0", "2.07"))
    }
}
