/*
 * Holds one constant key string. The private constructor keeps the class from being instantiated,
 * so key() is only called statically.
 */
package details;

/**
 * The key under which the view model factory knows PodcastDetailsFragmentViewModel.
 */
public final class PodcastDetailsFragmentViewModelKey {
    private PodcastDetailsFragmentViewModelKey() {
    }

    public static String key() {
        return "com.calteto.core.ui.podcastdetails.details.PodcastDetailsFragmentViewModel";
    }
}
