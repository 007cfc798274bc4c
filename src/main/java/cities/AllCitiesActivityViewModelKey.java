/*
 * Supplies a constant class-name string for looking up a view model; nothing else is stored or
 * computed here.
 */
package cities;

/**
 * The key under which the view model factory knows AllCitiesActivityViewModel.
 */
public final class AllCitiesActivityViewModelKey {
    private AllCitiesActivityViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.home.radio.explore.city.AllCitiesActivityViewModel";
    }
}
