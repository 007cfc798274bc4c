/*
 * The returned string equals the qualified name of FavoritePodcastFragmentViewModel as
 * FavoritePodcastFragment imports it.
 */
package favoritepodcast;

/**
 * The key under which the view model factory knows FavoritePodcastFragmentViewModel.
 */
public final class FavoritePodcastFragmentViewModelKey {
    private FavoritePodcastFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.home.favorite.podcast.FavoritePodcastFragmentViewModel";
    }
}
