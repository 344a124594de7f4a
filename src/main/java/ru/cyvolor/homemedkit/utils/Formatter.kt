package ru.cyvolor.homemedkit.utils

import java.text.DecimalFormat
import java.time.format.DateTimeFormatter

/**
 * decimalFormat uses the default locale's separator, so 0.25 may print as "0,25"; toMedicine turns
 * a comma back into a dot.
 */
object Formatter {
    // Dates of intakes (startDate, finalDate)
    val date: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    // Up to three decimals, without trailing zeros: 1.0 gives "1", 0.25 gives "0.25"
    fun decimalFormat(value: Double): String = DecimalFormat("0.###").format(value)
}
