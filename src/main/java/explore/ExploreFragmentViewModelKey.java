/*
 * Gives one constant key string through a static method. The private constructor rules out
 * instances.
 */
package explore;

/**
 * The key under which the view model factory knows ExploreFragmentViewModel.
 */
public final class ExploreFragmentViewModelKey {
    private ExploreFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.home.radio.explore.ExploreFragmentViewModel";
    }
}
