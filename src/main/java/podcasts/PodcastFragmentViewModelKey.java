/*
 * key returns one fixed string, the fully qualified class name of PodcastFragmentViewModel, the
 * same on every call.
 */
package podcasts;

/**
 * The key under which the view model factory knows PodcastFragmentViewModel.
 */
public final class PodcastFragmentViewModelKey {
    private PodcastFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.home.podcast.PodcastFragmentViewModel";
    }
}
