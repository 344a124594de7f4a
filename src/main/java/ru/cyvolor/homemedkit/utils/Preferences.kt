package ru.cyvolor.homemedkit.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import me.zhanghai.compose.preference.createPreferenceFlow
import ru.cyvolor.homemedkit.utils.enums.Page
import ru.cyvolor.homemedkit.utils.enums.Sorting
import ru.cyvolor.homemedkit.utils.enums.Theme

/**
 * The app's settings, in the store the settings screen's preference library reads and writes, so a
 * value set here shows there and the reverse.
 */
object Preferences {
    const val THEME = "app_theme"
    const val DYNAMIC_COLOR = "dynamic_color"
    const val START_PAGE = "start_page"
    const val SORTING = "sorting_type"
    const val CHECK_EXP_DATE = "check_expiration_date"
    const val CONFIRM_EXIT = "confirm_exit"
    const val AUTO_SYNC = "auto_sync"
    const val SERVICE_URL = "medicine_service_url"
    const val AUTH_URL = "auth_url"
    const val DISK_URL = "disk_url"

    /**
     * init must run before any getter, setter or flow read; lateinit throws otherwise.
     */
    private lateinit var preferences: SharedPreferences
    lateinit var flow: MutableStateFlow<me.zhanghai.compose.preference.Preferences>
        private set

    @Suppress("DEPRECATION")
    fun init(context: Context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // The one flow the settings screen writes and AppTheme reads.
        flow = createPreferenceFlow(preferences)
    }

    /**
     * Each default is the enum's first entry, as enum() gives; a stored name no entry has makes
     * enumValueOf throw.
     */
    val theme: Theme
        get() = enumValueOf(preferences.getString(THEME, null) ?: Theme.SYSTEM.name)

    val startPage: Page
        get() = enumValueOf(preferences.getString(START_PAGE, null) ?: Page.MEDICINES.name)

    val sortingType: Sorting
        get() = enumValueOf(preferences.getString(SORTING, null) ?: Sorting.IN_NAME.name)

    /**
     * Unset reads as false, as the settings switch shows it.
     */
    val checkExpDate: Boolean
        get() = preferences.getBoolean(CHECK_EXP_DATE, false)

    /**
     * Unset reads as true, the same default the settings screen gives this switch.
     */
    val confirmExit: Boolean
        get() = preferences.getBoolean(CONFIRM_EXIT, true)

    // Base address of the medicine information service
    val serviceUrl: String
        get() = preferences.getString(SERVICE_URL, null).orEmpty()

    val authUrl: String
        get() = preferences.getString(AUTH_URL, null) ?: "https://oauth.yandex.ru"

    val diskUrl: String
        get() = preferences.getString(DISK_URL, null) ?: "https://cloud-api.yandex.net"

    /**
     * Enums are stored by name, so renaming an entry strands values already stored.
     */
    fun setTheme(theme: Theme) = put(THEME, theme.name)

    fun setStartPage(page: Page) = put(START_PAGE, page.name)

    fun setSortingType(sorting: Sorting) = put(SORTING, sorting.name)

    fun setCheckExpDate(check: Boolean) = put(CHECK_EXP_DATE, check)

    // Through the flow: it writes the store as a whole, so a value put in the store alone would be lost
    private fun put(key: String, value: Any) = flow.update { it.toMutablePreferences().apply { set(key, value) } }
}

// Each enum setting in the flow's values defaults to its first value
inline fun <reified T : Enum<T>> me.zhanghai.compose.preference.Preferences.enum(key: String) =
    get<String>(key)?.let { enumValueOf<T>(it) } ?: enumValues<T>()[0]
