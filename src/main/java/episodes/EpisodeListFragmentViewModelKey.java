/*
 * Returns one fixed key string. The private constructor leaves the static key() as the only way to
 * use this class.
 */
package episodes;

/**
 * The key under which the view model factory knows EpisodeListFragmentViewModel.
 */
public final class EpisodeListFragmentViewModelKey {
    private EpisodeListFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.podcastdetails.episodes.EpisodeListFragmentViewModel";
    }
}
