/*
 * Formats a remaining-millisecond count as zero-padded "HH:MM:SS" text for countdown displays.
 * Both companion functions split the value into hours, minutes and seconds by repeated division
 * and subtraction. The first drops whole days and prefixes a fixed label. The second keeps total
 * hours, so full days roll into the hour field.
 */
package com.belvirix.zzsh.oa.approve.utils

class DownTimerUtils {
    companion object StaticParams {

         fun getCurrentDateFormat(millisUntilFinished:Long): String? {
            var currentStr: String? = null
            val millisInDay = 24 * 60 * 60 * 1000
            // Strips whole days, e.g. 90,061,000 ms (1 day 1 h 1 m 1 s) leaves 3,661,000 ms, which
            // prints as "01:01:01" after the label.
            val remainAfterCleanDay: Long = millisUntilFinished - millisUntilFinished / millisInDay * millisInDay
            val h: Long = remainAfterCleanDay / (60 * 60 * 1000)
            val remainAfterCleanHour: Long = remainAfterCleanDay - h * 60 * 60 * 1000
            val m: Long = remainAfterCleanHour / (60 * 1000)
            val remainAfterCleanMinute: Long = remainAfterCleanHour - m * 60 * 1000
            val s: Long = remainAfterCleanMinute / 1000
            currentStr = "再次加急倒计时：" + (if (h >= 10) h.toString() else "0" + h) + ":" + (if (m >= 10) m.toString() else "0" + m) + ":" + if (s >= 10) s.toString() else "0" + s
            return currentStr
        }

        fun getCurrentDate(millisUntilFinished:Long): String? {
            var currentStr: String? = null
            val millisInDay = 24 * 60 * 60 * 1000
            val dayLong = millisUntilFinished / millisInDay
            // Total hours are printed instead of h, so 90,061,000 ms gives "25:01:01"; h is used
            // only to find the minutes. Counts of 100 hours or more print at full width.
            val hourLong = millisUntilFinished / (60 * 60 * 1000)
            val remainAfterCleanDay: Long = millisUntilFinished - dayLong * 24 * 60 * 60 * 1000
            val h = remainAfterCleanDay / (60 * 60 * 1000)
            val remainAfterCleanHour: Long = remainAfterCleanDay - h * 60 * 60 * 1000
            val m: Long = remainAfterCleanHour / (60 * 1000)
            val remainAfterCleanMinute: Long = remainAfterCleanHour - m * 60 * 1000
            val s: Long = remainAfterCleanMinute / 1000
            currentStr = (if (hourLong >= 10) hourLong.toString() else "0" + hourLong) + ":" + (if (m >= 10) m.toString() else "0" + m) + ":" + if (s >= 10) s.toString() else "0" + s
            return currentStr
        }
    }

}
