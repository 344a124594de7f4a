/*
 * Robolectric tests for the activity shell. One checks the default start tab and switching between
 * the bottom tabs; the other checks that a full-screen intake link opens without the tabbed shell.
 */
package ru.cyvolor.homemedkit

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * An empty rule, because each test launches the activity itself through ActivityScenario.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Requires the node to be selectable as well as have the text, which picks the tab rather than
     * other text with the same label.
     */
    private fun tab(title: String) = rule.onNode(hasText(title) and isSelectable())

    @Test
    fun startsOnMedicinesAndSwitchesTabs() {
        // Relies on no start page being stored, so the app opens on the default, MEDICINES.
        ActivityScenario.launch(MainActivity::class.java).use {
            tab("Medicines").assertIsSelected()
            tab("Intakes").performClick().assertIsSelected()
            tab("Settings").performClick().assertIsSelected()
        }
    }

    @Test
    fun fullScreenLinkOpensTheIntakeOverIntakes() {
        // The link's query carries the taken, medicine, amount and date values the intake screen
        // reads.
        val link = Uri.parse("app://notification/full_screen_intake?takenId=7&medicineId=1&amount=2.0&date=0")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).setData(link)
        ActivityScenario.launch<MainActivity>(intent).use {
            // Passes only if no node has the text "Intakes", meaning the tab bar is not composed
            // while the intake screen shows.
            rule.onNodeWithText("Intakes").assertDoesNotExist()
        }
    }
}
