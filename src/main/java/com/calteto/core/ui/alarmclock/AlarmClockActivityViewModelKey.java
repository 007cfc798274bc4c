/*
 * key() always returns one constant, the view model's package-qualified class name, so any lookup
 * must use exactly this text.
 */
package com.calteto.core.ui.alarmclock;

/**
 * The key under which the view model factory knows AlarmClockActivityViewModel.
 */
public final class AlarmClockActivityViewModelKey {
    private AlarmClockActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.alarmclock.AlarmClockActivityViewModel";
    }
}
