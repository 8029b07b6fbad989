/*
 * Sets the sleep timer from a picked number of minutes and restarts the countdown to match it.
 */
package com.taltaria.app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class SleepTimerSelected(private val sleepTimerMinutesState: MutableIntState, private val sleepTimerRemainingSecondsState: MutableIntState) : Function1<Int, Unit> {
    override fun invoke(mins: Int) {
        // Selecting the active duration again turns the timer off
        val min = if (getSleepTimerMinutes(this.sleepTimerMinutesState) == mins) 0 else mins
        setSleepTimerMinutes(this.sleepTimerMinutesState, min)
        setSleepTimerRemainingSeconds(this.sleepTimerRemainingSecondsState, getSleepTimerMinutes(this.sleepTimerMinutesState) * 60)
    }
}
