/*
 * The returned string equals the qualified name of FavoriteRadioFragmentViewModel as
 * FavoriteRadioFragment imports it.
 */
package favoriteradio;

/**
 * The key under which the view model factory knows FavoriteRadioFragmentViewModel.
 */
public final class FavoriteRadioFragmentViewModelKey {
    private FavoriteRadioFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.home.favorite.radio.FavoriteRadioFragmentViewModel";
    }
}
