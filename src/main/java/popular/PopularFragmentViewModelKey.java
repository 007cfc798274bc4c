/*
 * key returns one fixed string, the fully qualified class name of PopularFragmentViewModel, the
 * same on every call.
 */
package popular;

/**
 * The key under which the view model factory knows PopularFragmentViewModel.
 */
public final class PopularFragmentViewModelKey {
    private PopularFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.home.radio.popular.PopularFragmentViewModel";
    }
}
