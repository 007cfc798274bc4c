/*
 * Declares one abstract inject method per fragment type that can receive dependencies, and gets
 * view model factory access through FragmentEntryPoint. Unlike the activity component, it has no
 * catch-all inject, so a caller must pick the method that matches the fragment's type.
 */
package app.di3;

import app.episodes.ui.EpisodeListFragment;
import app.ui.PodcastDetailsFragment;
import app.ui.detail.DetailTabFragment;
import app.ui.list.ListTabFragment;

import com.calteto.core.ui.filterresult.FilterResultFragment;
import com.calteto.core.ui.recentradios.RecentRadiosFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import favoritepodcast.FavoritePodcastFragment;
import favoriteradio.FavoriteRadioFragment;
import podcasts.PodcastFragment;
import profile.ProfileFragment;

/**
 * One fragment's component.
 */
public abstract class AppFragmentComponent implements FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint {

    /**
     * Like the others below, it fills only the members declared for its parameter type and that
     * type's parents.
     */
    public abstract void injectEpisodeListFragment(EpisodeListFragment fragment);

    public abstract void injectRecentRadiosFragment(RecentRadiosFragment fragment);

    public abstract void injectFilterResultFragment(FilterResultFragment fragment);

    public abstract void injectFavoritePodcastFragment(FavoritePodcastFragment fragment);

    public abstract void injectPodcastDetailsFragment(PodcastDetailsFragment fragment);

    public abstract void injectProfileFragment(ProfileFragment fragment);

    public abstract void injectFavoriteRadioFragment(FavoriteRadioFragment fragment);

    public abstract void injectDetailTabFragment(DetailTabFragment fragment);

    public abstract void injectPodcastFragment(PodcastFragment fragment);

    public abstract void injectListTabFragment(ListTabFragment fragment);
}
