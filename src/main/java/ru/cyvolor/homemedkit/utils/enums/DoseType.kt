/*
 * Units in which a medicine's amount is given, each with a string resource for its label.
 */
package ru.cyvolor.homemedkit.utils.enums

import androidx.annotation.StringRes
import ru.cyvolor.homemedkit.R

enum class DoseType(@StringRes val title: Int) {
    /**
     * MedicineState.fill maps any dose type name from the service that matches no entry to
     * UNKNOWN.
     */
    UNKNOWN(R.string.blank),
    UNITS(R.string.dose_ed),
    PIECES(R.string.dose_pcs),
    SACHETS(R.string.dose_sach),
    GRAMS(R.string.dose_g),
    MILLIGRAMS(R.string.dose_mg),
    LITERS(R.string.dose_l),
    MILLILITERS(R.string.dose_ml),
    RATIO(R.string.dose_ratio)
}
