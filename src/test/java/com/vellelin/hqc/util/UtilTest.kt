/*
 * Checks Util's version comparison and date shortening on their edge cases.
 */
package com.vellelin.hqc.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the update check and the price calendar rest on. */
class UtilTest {

    @Test
    fun compareVersionComparesPartsAsNumbers() {
        // Parts compare as numbers, so 9 is less than 10, and a missing part counts as zero.
        assertTrue(Util.compareVersion("1.9.0", "1.10") < 0)
        assertTrue(Util.compareVersion("2.0", "1.10.3") > 0)
        assertEquals(0, Util.compareVersion("1.2", "1.2.0"))
    }

    @Test
    fun getTimeStrKeepsTheDayAsWritten() {
        // The date is kept as written, even though 23:30 at -0800 is already the next day in many
        // zones.
        assertEquals("2024-03-05", Util.getTimeStr("2024-03-05T23:30:00.000-0800"))
        assertEquals("昨天", Util.getTimeStr("昨天"))
        assertEquals("", Util.getTimeStr(null))
    }
}
