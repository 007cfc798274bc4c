/*
 * Gives each listed activity its dependencies through one abstract inject method per activity
 * type. inject(Activity) is the single entry point: it tests the activity's runtime type against
 * the listed screens in a fixed order and calls the first matching method. The same component also
 * creates the fragment components of that activity and supplies the view model factory, which
 * getHiltInternalFactoryFactory takes from getViewModelFactoryBuilder.
 */
package app.di3;

import android.app.Activity;

import com.calteto.core.ui.alarmclock.AlarmClockActivity;
import com.calteto.core.ui.carmode.CarModeActivity;
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivity;
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivity;
import com.calteto.core.ui.carmode.popular.CarModePopularActivity;
import com.calteto.core.ui.filterresult.FilterResultActivity;
import com.calteto.core.ui.home.HomeActivity;
import com.calteto.core.ui.miniplayer.MiniPlayerActivity;
import com.calteto.core.ui.paywall.PaywallActivity;
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivity;
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity;
import com.calteto.core.ui.radioplayer.RadioPlayerActivity;
import com.calteto.core.ui.recentradios.RecentRadiosActivity;
import com.calteto.core.ui.search.SearchActivity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * One activity's component: it injects the activity and gives its view model factory.
 */
public abstract class AppActivityComponent implements ActivityComponent, GeneratedComponent,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint {

    /**
     * Each of these fills one activity type; a subclass passed in gets only the members its
     * parameter type and that type's parents declare.
     */
    public abstract void injectPodcastDetailsActivity(PodcastDetailsActivity activity);

    public abstract void injectPaywallActivity(PaywallActivity activity);

    public abstract void injectPodcastPlayerActivity(PodcastPlayerActivity activity);

    public abstract void injectCarModePopularActivity(CarModePopularActivity activity);

    public abstract void injectAlarmClockActivity(AlarmClockActivity activity);

    public abstract void injectFilterResultActivity(FilterResultActivity activity);

    public abstract void injectRadioPlayerActivity(RadioPlayerActivity activity);

    public abstract void injectSearchActivity(SearchActivity activity);

    public abstract void injectRecentRadiosActivity(RecentRadiosActivity activity);

    public abstract void injectCarModeActivity(CarModeActivity activity);

    public abstract void injectCarModeFavoritesActivity(CarModeFavoritesActivity activity);

    public abstract void injectMiniPlayerActivity(MiniPlayerActivity activity);

    public abstract void injectHomeActivity(HomeActivity activity);

    public abstract void injectCarModeEpisodeActivity(CarModeEpisodeActivity activity);

    /**
     * Fragments hosted by the activity get their component from this builder, so their bindings
     * can use what the activity component holds.
     */
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    /**
     * Supplies the factory for view models created by these activities.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoryBuilder();

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Just forwards to the abstract getter, so only that one method needs an implementation.
        return getViewModelFactoryBuilder();
    }

    /**
     * Injects the activity through its own inject method; subclasses of the mini player screen
     * are matched before it. An activity with nothing to inject is left alone.
     */
    public final void inject(Activity activity) {
        // instanceof also matches subclasses, so order decides the result: once a branch matches,
        // no later check runs. A new screen that extends a listed one must go above its parent, or
        // only the parent's method runs for it. An activity of a type not listed passes every
        // check and gets no injection.
        if (activity instanceof HomeActivity) injectHomeActivity((HomeActivity) activity);
        else if (activity instanceof FilterResultActivity) injectFilterResultActivity((FilterResultActivity) activity);
        else if (activity instanceof PodcastDetailsActivity) injectPodcastDetailsActivity((PodcastDetailsActivity) activity);
        else if (activity instanceof MiniPlayerActivity) injectMiniPlayerActivity((MiniPlayerActivity) activity);
        else if (activity instanceof PaywallActivity) injectPaywallActivity((PaywallActivity) activity);
        else if (activity instanceof PodcastPlayerActivity) injectPodcastPlayerActivity((PodcastPlayerActivity) activity);
        else if (activity instanceof CarModePopularActivity) injectCarModePopularActivity((CarModePopularActivity) activity);
        else if (activity instanceof AlarmClockActivity) injectAlarmClockActivity((AlarmClockActivity) activity);
        else if (activity instanceof RadioPlayerActivity) injectRadioPlayerActivity((RadioPlayerActivity) activity);
        else if (activity instanceof SearchActivity) injectSearchActivity((SearchActivity) activity);
        else if (activity instanceof RecentRadiosActivity) injectRecentRadiosActivity((RecentRadiosActivity) activity);
        else if (activity instanceof CarModeActivity) injectCarModeActivity((CarModeActivity) activity);
        else if (activity instanceof CarModeFavoritesActivity) injectCarModeFavoritesActivity((CarModeFavoritesActivity) activity);
        else if (activity instanceof CarModeEpisodeActivity) injectCarModeEpisodeActivity((CarModeEpisodeActivity) activity);
    }
}
