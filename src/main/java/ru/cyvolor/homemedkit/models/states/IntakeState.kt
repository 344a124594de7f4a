/*
 * Holds the intake editor's form as text and derives what the form means: the final date, the
 * amount per time, and whether the whole form can be saved. amountOf, countOf and timeOf are the
 * parsers these checks share, and each returns null for text it rejects.
 */
package ru.cyvolor.homemedkit.models.states

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import ru.cyvolor.homemedkit.utils.Formatter
import ru.cyvolor.homemedkit.utils.enums.SchemaType

// The editor's texts as typed; period "" is indefinitely. amounts are per time, used when !sameAmount
data class IntakeState(
    val loaded: Boolean = false,
    val title: String = "",
    val medicineId: Long = 0L,
    val amount: String = "",
    val sameAmount: Boolean = true,
    val times: List<String> = listOf(""),
    val amounts: List<String> = listOf(""),
    val schemaType: SchemaType = SchemaType.INDEFINITELY,
    val interval: String = "1",
    val days: Set<DayOfWeek> = emptySet(),
    val period: String = "",
    val startDate: String = LocalDate.now().format(Formatter.date),
    val foodType: Int = -1,
    val fullScreen: Boolean = false,
    val noSound: Boolean = false,
    val preAlarm: Boolean = false,
    val cancellable: Boolean = false,
    val error: Boolean = false
) {
    /**
     * period counts days including the start day, so the final date is the start plus period minus
     * one; a period of 7 starting on a Monday ends on the Sunday. An empty or non-positive period
     * gives "".
     */
    val finalDate: String
        get() = countOf(period)?.let { LocalDate.parse(startDate, Formatter.date).plusDays(it - 1L).format(Formatter.date) } ?: ""

    /**
     * With sameAmount, there is one entry per time, each parsed from amount; otherwise the entries
     * are the amounts list as typed. Text that is not a positive number becomes null.
     */
    val amountsOfTimes: List<Double?>
        get() = (if (sameAmount) times.map { amount } else amounts).map(::amountOf)

    /**
     * A valid form needs every time to parse, every amount to be positive, and a period that is
     * empty or a positive count. It also needs at least one day for BY_DAYS, or a positive
     * interval for the other schemas.
     */
    val valid: Boolean
        get() = times.none { timeOf(it) == null } && null !in amountsOfTimes && (period.isEmpty() || countOf(period) != null) &&
                if (schemaType == SchemaType.BY_DAYS) days.isNotEmpty() else countOf(interval) != null
}

/**
 * Accepts a decimal comma, so "1,5" gives 1.5; zero, negatives and non-numbers give null.
 */
fun amountOf(text: String) = text.replace(',', '.').toDoubleOrNull()?.takeIf { it > 0 }

/**
 * "3" gives 3, while "0", "-2", "" and "2.5" all give null.
 */
fun countOf(text: String) = text.toIntOrNull()?.takeIf { it > 0 }

/**
 * After trimming, hours take one or two digits and minutes exactly two: "8:05" and " 08:05 "
 * parse, but "8:5" does not. A parse failure returns null rather than throwing.
 */
fun timeOf(text: String): LocalTime? = runCatching { LocalTime.parse(text.trim(), DateTimeFormatter.ofPattern("H:mm")) }.getOrNull()
