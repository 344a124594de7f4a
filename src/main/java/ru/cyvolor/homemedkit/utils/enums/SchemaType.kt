/*
 * Kinds of intake schedule, each with a string resource for its label.
 */
package ru.cyvolor.homemedkit.utils.enums

import androidx.annotation.StringRes
import ru.cyvolor.homemedkit.R

enum class SchemaType(@StringRes val title: Int) {
    INDEFINITELY(R.string.intake_schema_type_indefinitely),
    BY_DAYS(R.string.intake_schema_type_day_picker),
    PERSONAL(R.string.intake_schema_type_personal)
}
