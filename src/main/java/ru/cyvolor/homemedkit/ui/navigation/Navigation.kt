/*
 * Builds the app's root Compose UI: a Scaffold whose bottom bar, snackbar host and content all
 * share one navigation state and one Navigator created in Navigation. A key derived from the
 * launching intent's data seeds that state as the start route. AppNavDisplay's NavDisplay renders
 * the entries that state produces, while screen callbacks and bar clicks go back through the
 * Navigator to change it. Snackbar events from MainViewModel are shown by SnackbarSync, which adds
 * a spinner while the view model's sync work is running.
 */
package ru.cyvolor.homemedkit.ui.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ShortNavigationBar
import androidx.compose.material3.ShortNavigationBarItem
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import androidx.work.WorkInfo
import kotlinx.coroutines.flow.collectLatest
import ru.cyvolor.homemedkit.models.viewModels.AuthViewModel
import ru.cyvolor.homemedkit.models.viewModels.IntakeViewModel
import ru.cyvolor.homemedkit.models.viewModels.MainViewModel
import ru.cyvolor.homemedkit.models.viewModels.MedicineViewModel
import ru.cyvolor.homemedkit.ui.elements.VectorIcon
import ru.cyvolor.homemedkit.ui.screens.AuthScreen
import ru.cyvolor.homemedkit.ui.screens.IntakeFullScreen
import ru.cyvolor.homemedkit.ui.screens.IntakeScreen
import ru.cyvolor.homemedkit.ui.screens.IntakesScreen
import ru.cyvolor.homemedkit.ui.screens.MedicineScreen
import ru.cyvolor.homemedkit.ui.screens.MedicinesScreen
import ru.cyvolor.homemedkit.ui.screens.ScannerScreen
import ru.cyvolor.homemedkit.ui.screens.SettingsScreen

@Composable
fun Navigation(model: MainViewModel = viewModel()) {
    val context = LocalContext.current
    // The safe cast gives null when the host is not a ComponentActivity, and getDeepLink then
    // receives null instead of intent data.
    val activity = LocalActivity.current as? ComponentActivity
    val navigationBarVisibility = rememberNavigationBarVisibility()

    val navKey = model.getDeepLink(activity?.intent?.data)
    val navigationState = rememberNavigationState(
        startRoute = navKey,
        topLevelRoutes = TOP_LEVEL_DESTINATIONS.keys,
        navKey
    )
    // Keyed on navigationState, so a new state object gets a new Navigator instead of one still
    // bound to the old state.
    val navigator = remember(navigationState) { Navigator(navigationState) }
    val snackbarHostState = remember { SnackbarHostState() }
    val syncWorkState = model.syncWorkState.collectAsStateWithLifecycle()

    val snackbarEvent = model.snackbarEvent
    // collectLatest cancels the handling of an earlier event when a newer one arrives, so a
    // snackbar still being shown for an older event is dropped in favour of the new one.
    LaunchedEffect(snackbarEvent) {
        model.snackbarEvent.collectLatest { workState ->
            collectSnackbarEvent(snackbarHostState, context, workState)
        }
    }

    Scaffold(
        bottomBar = {
            if (navigationBarVisibility.isVisible && navigationState.currentRoute in TOP_LEVEL_DESTINATIONS.keys) {
                // The selected item comes from topLevelRoute rather than currentRoute.
                val topLevelKey = navigationState.topLevelRoute
                BottomNavigationBar(
                    topLevelKey = topLevelKey,
                    onClick = navigator::navigate
                )
            }
        },
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data -> SnackbarSync(data, syncWorkState.value) }
        },
        content = { innerPadding ->
            CompositionLocalProvider(LocalBarVisibility provides navigationBarVisibility) {
                AppNavDisplay(
                    navigator = navigator,
                    navigationState = navigationState,
                    modifier = Modifier.padding(innerPadding)
                )
            }
        }
    )
}

@Composable
private fun AppNavDisplay(
    navigator: Navigator,
    navigationState: NavigationState,
    modifier: Modifier
) {
    val entryProvider = entryProvider<NavKey> {
        // Medicines, Intakes, Settings and Auth all swap the predictive back animation for a plain
        // fade; the remaining entries keep NavDisplay's default.
        entry<Screen.Medicines>(
            metadata = NavDisplay.predictivePopTransitionSpec {
                // Затухание вместо предиктивной анимации при возврате назад
                ContentTransform(
                    targetContentEnter = fadeIn(tween()),
                    initialContentExit = fadeOut(tween())
                )
            }
        ) {
            MedicinesScreen(onNavigateToIntakes = navigator::navigateToIntakes, onNavigate = navigator::navigate)
        }

        entry<Screen.Intakes>(
            metadata = NavDisplay.predictivePopTransitionSpec {
                // Затухание вместо предиктивной анимации при возврате назад
                ContentTransform(
                    targetContentEnter = fadeIn(tween()),
                    initialContentExit = fadeOut(tween())
                )
            }
        ) {
            // The id from the list becomes the first argument of Screen.Intake.
            IntakesScreen(onNavigateToIntake = { navigator.navigate(Screen.Intake(it)) })
        }

        entry<Screen.Settings>(
            metadata = NavDisplay.predictivePopTransitionSpec {
                // Затухание вместо предиктивной анимации при возврате назад
                ContentTransform(
                    targetContentEnter = fadeIn(tween()),
                    initialContentExit = fadeOut(tween())
                )
            }
        ) {
            SettingsScreen(
                onNavigateToAuth = { navigator.navigate(Screen.Auth()) }
            )
        }

        entry<Screen.Auth>(
            metadata = NavDisplay.predictivePopTransitionSpec {
                // Затухание вместо предиктивной анимации при возврате назад
                ContentTransform(
                    targetContentEnter = fadeIn(tween()),
                    initialContentExit = fadeOut(tween())
                )
            }
        ) { auth ->
            val model = viewModel { AuthViewModel(auth.code) }
            // The viewModel initializer runs only when no AuthViewModel exists yet in the current
            // store, so auth.code is read at creation only.
            AuthScreen(model = model, onBack = navigator::goBack)
        }

        /* ====================================== AddForm ===================================== */
        entry<Screen.Scanner> {
            ScannerScreen(
                onBack = navigator::goBack,
                onNavigateToMedicine = navigator::navigateToMedicine
            )
        }

        // Destructuring follows the component order of Screen.Medicine: id, cis, then duplicate.
        entry<Screen.Medicine> { (id, cis, duplicate) ->
            val model: MedicineViewModel = viewModel {
                MedicineViewModel(
                    id,
                    cis,
                    duplicate
                )
            }

            MedicineScreen(
                model = model,
                onNavigateToMedicines = { navigator.navigateAndClearStack(Screen.Medicines) },
                onNavigateToIntake = { navigator.navigate(Screen.Intake(medicineId = it)) }
            )
        }

        /* ====================================== AddIntake ==================================== */
        entry<Screen.Intake> { (id, medicineId) ->
            val model: IntakeViewModel = viewModel { IntakeViewModel(id, medicineId) }
            IntakeScreen(model = model, onBack = navigator::goBack)
        }

        // An explicit empty metadata map gives this entry no custom pop transition.
        entry<Screen.IntakeFullScreen>(metadata = emptyMap()) { (id, date, amount) ->
            val isPreviousFullScreen = navigationState.previousRoute is Screen.IntakeFullScreen

            // Example: with stack [Intakes, IntakeFullScreen] and a previous route that is not a
            // full screen, onBack is null and IntakeFullScreen gets no back action. With
            // [Medicines, Medicine, IntakeFullScreen] it falls through to goBack. A preceding
            // IntakeFullScreen always gets goBack.
            val onBack =
                when {
                    isPreviousFullScreen -> navigator::goBack
                    navigationState.currentStack.size <= 2 && navigationState.currentStack.firstOrNull() is Screen.Intakes -> null
                    else -> navigator::goBack
                }

            IntakeFullScreen(
                id = id,
                date = date,
                amount = amount,
                onBack = onBack
            )
        }
    }

    // The entry list is rebuilt from the navigation state on each recomposition of AppNavDisplay.
    val entries = navigationState.toEntries(entryProvider)

    // Consuming the system bar insets here keeps screens from padding for them again, and system
    // back gestures go through the same goBack as the screens' own callbacks.
    NavDisplay(
        modifier = modifier.consumeWindowInsets(WindowInsets.systemBars),
        entries = entries,
        onBack = navigator::goBack
    )
}

@Composable
private fun BottomNavigationBar(topLevelKey: NavKey, onClick: (NavKey) -> Unit) {
    ShortNavigationBar {
        // Items appear in the iteration order of TOP_LEVEL_DESTINATIONS, and a click hands that
        // item's key to onClick, which is navigator.navigate in Navigation.
        TOP_LEVEL_DESTINATIONS.forEach { (key: Screen, item: BottomBarItem) ->
            ShortNavigationBarItem(
                selected = key == topLevelKey,
                onClick = { onClick(key) },
                icon = { VectorIcon(item.icon) },
                label = { Text(stringResource(item.title)) }
            )
        }
    }
}

@Composable
private fun SnackbarSync(data: SnackbarData, state: WorkInfo.State?) {
    Snackbar(modifier = Modifier.padding(12.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(data.visuals.message)
            if (state == WorkInfo.State.RUNNING) CircularProgressIndicator(Modifier.size(24.dp))
        }
    }
}
