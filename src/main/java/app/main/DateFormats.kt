/*
 * Holds one SimpleDateFormat per instance for labels such as "Mon 3 Jun" in the default locale.
 */
package app.main

import java.text.SimpleDateFormat

class DateFormats {
    val dateFormat: SimpleDateFormat = SimpleDateFormat("EEE d MMM")
}
