/*
 * Hands a Gson instance to an AlarmClockActivity through its setter; the class is never
 * instantiated.
 */
package com.calteto.core.ui.alarmclock;

import com.google.gson.Gson;

public final class AlarmClockActivityInjector {
    private AlarmClockActivityInjector() {
    }

    public static void injectGson(AlarmClockActivity instance, Gson gson) {
        instance.setGson(gson);
    }
}
