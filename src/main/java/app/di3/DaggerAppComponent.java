/*
 * Builds the app's dependency graph as nested scopes, each created from the one above. The
 * application-wide component is created from a builder that needs the application context module.
 * It holds lazily created single instances of the database, its DAOs, the HTTP client, Gson, the
 * media session connection, billing and the coroutine scope. A retained component per activity
 * lifetime leads to activity and fragment components, which fill activity fields. It also leads to
 * a ViewModel component whose switching provider builds each ViewModel from fresh repositories
 * over the shared singletons. All lookups by index or by class name depend on numbers and strings
 * kept in step by hand across several places.
 */
package app.di3;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.calteto.core.billing.BillingDataSource;
import com.calteto.core.data.database.AppDatabase;
import com.calteto.core.ui.alarmclock.AlarmClockActivity;
import com.calteto.core.ui.alarmclock.AlarmClockActivityInjector;
import com.calteto.core.ui.alarmclock.AlarmClockActivityViewModel;
import com.calteto.core.ui.alarmclock.AlarmClockActivityViewModelKey;
import com.calteto.core.ui.carmode.CarModeActivity;
import com.calteto.core.ui.carmode.CarModeActivityInjector;
import com.calteto.core.ui.carmode.CarModeActivityViewModel;
import com.calteto.core.ui.carmode.CarModeActivityViewModelKey;
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivity;
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityInjector;
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityViewModel;
import com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityViewModelKey;
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivity;
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityInjector;
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityViewModel;
import com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityViewModelKey;
import com.calteto.core.ui.carmode.popular.CarModePopularActivity;
import com.calteto.core.ui.carmode.popular.CarModePopularActivityInjector;
import com.calteto.core.ui.carmode.popular.CarModePopularActivityViewModel;
import com.calteto.core.ui.carmode.popular.CarModePopularActivityViewModelKey;
import com.calteto.core.ui.common.viewmodel.BillingViewModel;
import com.calteto.core.ui.filterresult.FilterResultActivity;
import com.calteto.core.ui.filterresult.FilterResultFragment;
import com.calteto.core.ui.filterresult.FilterResultFragmentViewModel;
import com.calteto.core.ui.filterresult.FilterResultFragmentViewModelKey;
import com.calteto.core.ui.home.HomeActivity;
import com.calteto.core.ui.home.favorite.podcast.FavoritePodcastFragmentViewModel;
import com.calteto.core.ui.home.favorite.radio.FavoriteRadioFragmentViewModel;
import com.calteto.core.ui.home.podcast.PodcastFragmentViewModel;
import com.calteto.core.ui.home.radio.explore.ExploreFragmentViewModel;
import com.calteto.core.ui.home.radio.explore.city.AllCitiesActivityViewModel;
import com.calteto.core.ui.home.radio.popular.PopularFragmentViewModel;
import com.calteto.core.ui.miniplayer.MiniPlayerActivity;
import com.calteto.core.ui.miniplayer.MiniPlayerActivityInjector;
import com.calteto.core.ui.miniplayer.MiniPlayerActivityViewModel;
import com.calteto.core.ui.miniplayer.MiniPlayerActivityViewModelKey;
import com.calteto.core.ui.paywall.PaywallActivity;
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivity;
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivityViewModel;
import com.calteto.core.ui.podcastdetails.PodcastDetailsActivityViewModelKey;
import com.calteto.core.ui.podcastdetails.details.PodcastDetailsFragmentViewModel;
import com.calteto.core.ui.podcastdetails.episodes.EpisodeListFragmentViewModel;
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivity;
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivityInjector;
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModel;
import com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModelKey;
import com.calteto.core.ui.radioplayer.RadioPlayerActivity;
import com.calteto.core.ui.radioplayer.RadioPlayerActivityInjector;
import com.calteto.core.ui.radioplayer.RadioPlayerActivityViewModel;
import com.calteto.core.ui.radioplayer.RadioPlayerActivityViewModelKey;
import com.calteto.core.ui.recentradios.RecentRadiosActivity;
import com.calteto.core.ui.recentradios.RecentRadiosFragment;
import com.calteto.core.ui.recentradios.RecentRadiosFragmentViewModel;
import com.calteto.core.ui.recentradios.RecentRadiosFragmentViewModelKey;
import com.calteto.core.ui.search.SearchActivity;
import com.calteto.core.ui.search.SearchActivityViewModel;
import com.calteto.core.ui.search.SearchActivityViewModelKey;
import com.calteto.core.work.PodcastSyncWorker;
import com.calteto.core.work.RadioSyncWorker;
import com.jaldelio.radiofmfrance.App;

import base.BaseAppInjector;

import billingui.BillingViewModelKey;

import cities.AllCitiesActivityViewModelKey;

import coroutines.DispatcherFactory;

import dao.EpisodeDao;
import dao.FavoritePodcastDao;
import dao.PodcastDao;
import dao.RadioActionDao;

import datasource.CityDao;
import datasource.EpisodeExtendedDao;
import datasource.RecentStore;
import datasource.StationDataSource;

import app.ui.PodcastDetailsFragment;
import details.PodcastDetailsFragmentViewModelKey;

import app.episodes.ui.EpisodeListFragment;
import episodes.EpisodeListFragmentViewModelKey;

import explore.ExploreFragmentViewModelKey;
import app.ui.list.ListTabFragment;

import favorite.FavoritePodcastRepository;
import favorite.RadioActionRepository;

import favoritepodcast.FavoritePodcastFragment;
import favoritepodcast.FavoritePodcastFragmentViewModelKey;

import favoriteradio.FavoriteRadioFragment;
import favoriteradio.FavoriteRadioFragmentViewModelKey;

import media.MediaSessionConnection;

import modules.AppDatabaseFactory;
import modules.CityDaoFactory;
import modules.CoroutineScopeFactory;
import app.di.DatabaseModule;
import modules.EpisodeDaoFactory;
import modules.EpisodeExtendedDaoFactory;
import modules.FavoritePodcastDaoFactory;
import modules.GsonFactory;
import modules.HttpClientFactory;
import modules.MediaSessionConnectionFactory;
import app.di.NetworkModule;
import modules.PodcastDaoFactory;
import modules.RadioActionDaoFactory;
import modules.RecentStoreFactory;
import modules.StationDataSourceFactory;

import app.podcast.EpisodeRepository;
import app.podcast.PodcastRepository;
import app.podcast.RadioRepository;

import podcasts.PodcastFragment;
import podcasts.PodcastFragmentViewModelKey;

import app.ui.detail.DetailTabFragment;
import popular.PopularFragmentViewModelKey;

import profile.ProfileFragment;

import purchase.BillingRepository;

import station.CityRepository;
import station.RadioExtendedRepository;
import station.RecentRepository;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import kotlinx.coroutines.CoroutineScope;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import okhttp3.OkHttpClient;

/**
 * Entry point holding every component implementation as a private nested class; only builder() is
 * reachable from outside, so callers see the graph through the abstract component types it
 * returns.
 */
public final class DaggerAppComponent {
  /**
   * Each call gives an independent builder, and each built component owns its own singletons, so
   * two builds would give two separate databases and HTTP clients.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Collects the modules the application component needs; only the application context module can
   * be supplied, and it is mandatory.
   */
  public static final class AppComponentBuilder {
    private ApplicationContextModule applicationContextModule;

    /**
     * No setter assigns this field, so build() always replaces the null with a default instance.
     */
    private NetworkModule networkModule;

    /**
     * Filled the same way as networkModule: left null until build() creates a default instance.
     */
    private DatabaseModule databaseModule;

    private AppComponentBuilder() {
    }

    /**
     * Rejects null at once through checkNotNull, so a missing context fails here with a null
     * pointer error instead of later inside a provider.
     */
    public AppComponentBuilder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Validates the required module, fills in the defaults, then hands all three modules to the
     * singleton implementation, which sets up its providers but creates no objects yet.
     */
    public AppSingletonComponent build() {
      // Throws if applicationContextModule() was never called; every context-dependent provider
      // below reads this module, so building without it is refused outright.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The null checks mean a second build() reuses the module objects created by the first,
      // though it still yields a new component with new singletons.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // The constructor argument order is context, network, database, which differs from the field
      // order inside SingletonComponentImpl; the parameters are matched by position, so swapping
      // them would not compile only because the types differ.
      return new SingletonComponentImpl(applicationContextModule, networkModule, databaseModule);
    }
  }

  /**
   * Creates retained components on request from the singleton component; it needs no input of its
   * own, so build() can be called any number of times, each giving a new retained scope.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Every call returns a fresh ActivityRetainedCImpl with its own lifecycle provider, sharing
     * only the singleton component.
     */
    @Override
    public AppRetainedComponent build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Builds one activity component for one activity instance, carrying both parent scopes so
   * activity injection can reach singleton providers.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Null is rejected at once; the builder keeps the last value set, so calling this twice keeps
     * the second activity.
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Fails with an exception if activity(...) was not called before build().
     */
    @Override
    public AppActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Gathers the two per-ViewModel inputs Hilt supplies when a ViewModel is requested; a new
   * builder is made for each factory, so no state carries over between ViewModels.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Null handles are refused here rather than at build time, so the failure points at the caller
     * that passed it.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Same null rule as the saved state handle; both inputs are mandatory.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public AppViewModelComponent build() {
      // Both requirement checks run before construction, so a missing handle or lifecycle aborts
      // the build with no partial component left behind.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One instance serves one ViewModel request: it holds a provider per Hilt ViewModel, each a
   * SwitchingProvider selected by index, and exposes them to Hilt by class name.
   */
  private static final class ViewModelCImpl extends AppViewModelComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Handed to each SwitchingProvider so the static nested provider can call this component's
     * private repository helpers.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * None of these providers is wrapped in DoubleCheck, so each get() builds a new ViewModel
     * together with new repositories.
     */
    private Provider<AlarmClockActivityViewModel> alarmClockActivityViewModelProvider;

    private Provider<AllCitiesActivityViewModel> allCitiesActivityViewModelProvider;

    private Provider<BillingViewModel> billingViewModelProvider;

    private Provider<CarModeActivityViewModel> carModeActivityViewModelProvider;

    private Provider<CarModeEpisodeActivityViewModel> carModeEpisodeActivityViewModelProvider;

    private Provider<CarModeFavoritesActivityViewModel> carModeFavoritesActivityViewModelProvider;

    private Provider<CarModePopularActivityViewModel> carModePopularActivityViewModelProvider;

    private Provider<EpisodeListFragmentViewModel> episodeListFragmentViewModelProvider;

    private Provider<ExploreFragmentViewModel> exploreFragmentViewModelProvider;

    private Provider<FavoritePodcastFragmentViewModel> favoritePodcastFragmentViewModelProvider;

    private Provider<FavoriteRadioFragmentViewModel> favoriteRadioFragmentViewModelProvider;

    private Provider<FilterResultFragmentViewModel> filterResultFragmentViewModelProvider;

    private Provider<MiniPlayerActivityViewModel> miniPlayerActivityViewModelProvider;

    private Provider<PodcastDetailsActivityViewModel> podcastDetailsActivityViewModelProvider;

    private Provider<PodcastDetailsFragmentViewModel> podcastDetailsFragmentViewModelProvider;

    private Provider<PodcastFragmentViewModel> podcastFragmentViewModelProvider;

    private Provider<PodcastPlayerActivityViewModel> podcastPlayerActivityViewModelProvider;

    private Provider<PopularFragmentViewModel> popularFragmentViewModelProvider;

    private Provider<RadioPlayerActivityViewModel> radioPlayerActivityViewModelProvider;

    private Provider<RecentRadiosFragmentViewModel> recentRadiosFragmentViewModelProvider;

    private Provider<SearchActivityViewModel> searchActivityViewModelProvider;

    /**
     * Parents are stored before initialize() runs, since the providers it creates keep references
     * to them.
     */
    private ViewModelCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new repository on each call, while the DAO comes from the singleton's cached
     * provider; two ViewModels therefore get separate repositories over the same DAO.
     */
    private CityRepository cityRepository() {
      return new CityRepository(singletonCImpl.cityDaoProvider.get());
    }

    /**
     * Combines three singleton DAOs with the shared HTTP client; the first call anywhere may open
     * the database through the DAO providers.
     */
    private EpisodeRepository episodeRepository() {
      return new EpisodeRepository(singletonCImpl.podcastDaoProvider.get(), singletonCImpl.bindsEpisodeDaoProvider.get(), singletonCImpl.bindsEpisodeExtendedDaoProvider.get(), singletonCImpl.bindsOkHttpClientProvider.get());
    }

    /**
     * New repository per call over the singleton recent store, which itself is created from the
     * database on first use.
     */
    private RecentRepository recentRepository() {
      return new RecentRepository(singletonCImpl.provideRecentStoreProvider.get());
    }

    private FavoritePodcastRepository favoritePodcastRepository() {
      return new FavoritePodcastRepository(singletonCImpl.favoritePodcastDaoProvider.get());
    }

    /**
     * Same pattern as the other helpers: fresh wrapper, shared DAO; podcastDaoProvider is also
     * used by episodeRepository(), so both see one DAO instance.
     */
    private PodcastRepository podcastRepository() {
      return new PodcastRepository(singletonCImpl.podcastDaoProvider.get());
    }

    private RadioActionRepository radioActionRepository() {
      return new RadioActionRepository(singletonCImpl.radioActionDaoProvider.get());
    }

    /**
     * Unlike radioRepository() on the singleton, this type wraps the same station data source;
     * both end up backed by one StationDataSource instance.
     */
    private RadioExtendedRepository radioExtendedRepository() {
      return new RadioExtendedRepository(singletonCImpl.stationDataSourceProvider.get());
    }

    /**
     * Assigns each provider a fixed index; the index must match the case in
     * SwitchingProvider.get() that builds that type, or the unchecked cast there fails with a
     * ClassCastException when the ViewModel is used.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Indices run 0 to 20 in alphabetical order of the ViewModel names; adding one means a new
      // field, a new line here, a new case, a new map entry and a new key.
      this.alarmClockActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.allCitiesActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.billingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.carModeActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.carModeEpisodeActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.carModeFavoritesActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.carModePopularActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.episodeListFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.exploreFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.favoritePodcastFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.favoriteRadioFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.filterResultFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.miniPlayerActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.podcastDetailsActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.podcastDetailsFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.podcastFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.podcastPlayerActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.popularFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.radioPlayerActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.recentRadiosFragmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.searchActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
    }

    /**
     * Hilt's factory looks a requested ViewModel up here by its fully qualified class name; a
     * string that no longer matches its class leaves that ViewModel without a provider.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Raw Provider casts are needed because Provider<AlarmClockActivityViewModel> is not a
      // Provider<ViewModel> in Java generics; the expected size of 21 matches the entry count, and
      // a duplicate key would make build() throw IllegalArgumentException.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(21).put("com.calteto.core.ui.alarmclock.AlarmClockActivityViewModel", ((Provider) (alarmClockActivityViewModelProvider))).put("com.calteto.core.ui.home.radio.explore.city.AllCitiesActivityViewModel", ((Provider) (allCitiesActivityViewModelProvider))).put("com.calteto.core.ui.common.viewmodel.BillingViewModel", ((Provider) (billingViewModelProvider))).put("com.calteto.core.ui.carmode.CarModeActivityViewModel", ((Provider) (carModeActivityViewModelProvider))).put("com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityViewModel", ((Provider) (carModeEpisodeActivityViewModelProvider))).put("com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityViewModel", ((Provider) (carModeFavoritesActivityViewModelProvider))).put("com.calteto.core.ui.carmode.popular.CarModePopularActivityViewModel", ((Provider) (carModePopularActivityViewModelProvider))).put("com.calteto.core.ui.podcastdetails.episodes.EpisodeListFragmentViewModel", ((Provider) (episodeListFragmentViewModelProvider))).put("com.calteto.core.ui.home.radio.explore.ExploreFragmentViewModel", ((Provider) (exploreFragmentViewModelProvider))).put("com.calteto.core.ui.home.favorite.podcast.FavoritePodcastFragmentViewModel", ((Provider) (favoritePodcastFragmentViewModelProvider))).put("com.calteto.core.ui.home.favorite.radio.FavoriteRadioFragmentViewModel", ((Provider) (favoriteRadioFragmentViewModelProvider))).put("com.calteto.core.ui.filterresult.FilterResultFragmentViewModel", ((Provider) (filterResultFragmentViewModelProvider))).put("com.calteto.core.ui.miniplayer.MiniPlayerActivityViewModel", ((Provider) (miniPlayerActivityViewModelProvider))).put("com.calteto.core.ui.podcastdetails.PodcastDetailsActivityViewModel", ((Provider) (podcastDetailsActivityViewModelProvider))).put("com.calteto.core.ui.podcastdetails.details.PodcastDetailsFragmentViewModel", ((Provider) (podcastDetailsFragmentViewModelProvider))).put("com.calteto.core.ui.home.podcast.PodcastFragmentViewModel", ((Provider) (podcastFragmentViewModelProvider))).put("com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModel", ((Provider) (podcastPlayerActivityViewModelProvider))).put("com.calteto.core.ui.home.radio.popular.PopularFragmentViewModel", ((Provider) (popularFragmentViewModelProvider))).put("com.calteto.core.ui.radioplayer.RadioPlayerActivityViewModel", ((Provider) (radioPlayerActivityViewModelProvider))).put("com.calteto.core.ui.recentradios.RecentRadiosFragmentViewModel", ((Provider) (recentRadiosFragmentViewModelProvider))).put("com.calteto.core.ui.search.SearchActivityViewModel", ((Provider) (searchActivityViewModelProvider))).build();
    }

    /**
     * Serves many bindings from one class by dispatching on an index, holding all three scopes so
     * any case can reach singleton providers or this component's repository helpers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Fixed at construction and never changed, so each provider instance always builds the same
       * type.
       */
      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * The cast to T is unchecked; correctness rests entirely on the index assigned in
       * initialize() matching the type the field declares.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.calteto.core.ui.alarmclock.AlarmClockActivityViewModel 
          // Gets a new RadioRepository from the singleton helper, which wraps the shared station
          // data source.
          return (T) new AlarmClockActivityViewModel(singletonCImpl.radioRepository());

          case 1: // com.calteto.core.ui.home.radio.explore.city.AllCitiesActivityViewModel 
          return (T) new AllCitiesActivityViewModel(viewModelCImpl.cityRepository());

          case 2: // com.calteto.core.ui.common.viewmodel.BillingViewModel 
          // Application context comes straight from the context module; the billing repository is
          // a singleton, so every BillingViewModel shares one repository and its billing data
          // source.
          return (T) new BillingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.billingRepositoryProvider.get());

          case 3: // com.calteto.core.ui.carmode.CarModeActivityViewModel 
          // Traced: index 3 gives the application context, the single cached
          // MediaSessionConnection, a new RadioRepository and a new EpisodeRepository; the
          // repositories are thrown away with the ViewModel while the connection lives on.
          return (T) new CarModeActivityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mediaSessionConnectionProvider.get(), singletonCImpl.radioRepository(), viewModelCImpl.episodeRepository());

          case 4: // com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityViewModel 
          return (T) new CarModeEpisodeActivityViewModel(viewModelCImpl.episodeRepository());

          case 5: // com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityViewModel 
          return (T) new CarModeFavoritesActivityViewModel(viewModelCImpl.radioExtendedRepository(), viewModelCImpl.podcastRepository());

          case 6: // com.calteto.core.ui.carmode.popular.CarModePopularActivityViewModel 
          return (T) new CarModePopularActivityViewModel(viewModelCImpl.radioExtendedRepository(), viewModelCImpl.podcastRepository());

          case 7: // com.calteto.core.ui.podcastdetails.episodes.EpisodeListFragmentViewModel 
          // Combines the shared session connection with a per-ViewModel episode repository, so
          // playback state is shared while repository state is not.
          return (T) new EpisodeListFragmentViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mediaSessionConnectionProvider.get(), viewModelCImpl.episodeRepository());

          case 8: // com.calteto.core.ui.home.radio.explore.ExploreFragmentViewModel 
          return (T) new ExploreFragmentViewModel(viewModelCImpl.recentRepository(), viewModelCImpl.cityRepository());

          case 9: // com.calteto.core.ui.home.favorite.podcast.FavoritePodcastFragmentViewModel 
          return (T) new FavoritePodcastFragmentViewModel(viewModelCImpl.podcastRepository(), viewModelCImpl.favoritePodcastRepository());

          case 10: // com.calteto.core.ui.home.favorite.radio.FavoriteRadioFragmentViewModel 
          return (T) new FavoriteRadioFragmentViewModel(viewModelCImpl.radioExtendedRepository(), viewModelCImpl.radioActionRepository());

          case 11: // com.calteto.core.ui.filterresult.FilterResultFragmentViewModel 
          return (T) new FilterResultFragmentViewModel(viewModelCImpl.cityRepository(), viewModelCImpl.recentRepository());

          case 12: // com.calteto.core.ui.miniplayer.MiniPlayerActivityViewModel 
          // Needs five dependencies, the most of any case: context, shared session connection, and
          // three fresh repositories.
          return (T) new MiniPlayerActivityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mediaSessionConnectionProvider.get(), singletonCImpl.radioRepository(), viewModelCImpl.radioActionRepository(), viewModelCImpl.episodeRepository());

          case 13: // com.calteto.core.ui.podcastdetails.PodcastDetailsActivityViewModel 
          return (T) new PodcastDetailsActivityViewModel(viewModelCImpl.favoritePodcastRepository());

          case 14: // com.calteto.core.ui.podcastdetails.details.PodcastDetailsFragmentViewModel 
          return (T) new PodcastDetailsFragmentViewModel(viewModelCImpl.podcastRepository());

          case 15: // com.calteto.core.ui.home.podcast.PodcastFragmentViewModel 
          return (T) new PodcastFragmentViewModel(viewModelCImpl.podcastRepository());

          case 16: // com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModel 
          // Only the context and the shared connection are used; no repository is built for this
          // ViewModel.
          return (T) new PodcastPlayerActivityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mediaSessionConnectionProvider.get());

          case 17: // com.calteto.core.ui.home.radio.popular.PopularFragmentViewModel 
          return (T) new PopularFragmentViewModel(viewModelCImpl.radioExtendedRepository());

          case 18: // com.calteto.core.ui.radioplayer.RadioPlayerActivityViewModel 
          return (T) new RadioPlayerActivityViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.mediaSessionConnectionProvider.get(), viewModelCImpl.radioExtendedRepository(), viewModelCImpl.radioActionRepository());

          case 19: // com.calteto.core.ui.recentradios.RecentRadiosFragmentViewModel 
          return (T) new RecentRadiosFragmentViewModel(viewModelCImpl.radioExtendedRepository(), viewModelCImpl.radioActionRepository());

          case 20: // com.calteto.core.ui.search.SearchActivityViewModel 
          return (T) new SearchActivityViewModel(viewModelCImpl.radioExtendedRepository(), viewModelCImpl.podcastRepository());

          // Reached only if an index outside 0 to 20 is given; it throws, carrying the bad index,
          // instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Scope that outlives configuration changes of one activity; it owns one lifecycle object and
   * hands its own reference to activity and ViewModel builders.
   */
  private static final class ActivityRetainedCImpl extends AppRetainedComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every getActivityRetainedLifecycle() on this component returns
     * the same lifecycle object, created on first call.
     */
    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    private void initialize() {
      // Index 0 is the only case in this scope's SwitchingProvider; another index would throw
      // AssertionError on first get().
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * The first call creates the lifecycle; later calls return the cached one, under the lock
     * DoubleCheck uses for thread safety.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * A fresh builder on each call; activity components made from it share this retained scope and
     * its lifecycle.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Same dispatch pattern as the ViewModel provider, limited to the singleton and retained
     * scopes.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Delegates to Hilt's lifecycle module; caching happens in the DoubleCheck wrapper, not
          // here.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-fragment component; it keeps the parent scopes but stores nothing from the fragment
   * itself.
   */
  private static final class FragmentCImpl extends AppFragmentComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Returns the hosting activity's factory, so fragment ViewModels are built from the same key
     * set and retained scope as activity ViewModels.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getViewModelFactoryBuilder();
    }

    /**
     * This and the other fragment inject methods have empty bodies, so these fragments receive no
     * fields from this component and reach dependencies only through ViewModels.
     */
    @Override
    public void injectEpisodeListFragment(EpisodeListFragment arg0) {
    }

    @Override
    public void injectRecentRadiosFragment(RecentRadiosFragment arg0) {
    }

    @Override
    public void injectFilterResultFragment(FilterResultFragment arg0) {
    }

    @Override
    public void injectFavoritePodcastFragment(FavoritePodcastFragment arg0) {
    }

    @Override
    public void injectPodcastDetailsFragment(PodcastDetailsFragment arg0) {
    }

    @Override
    public void injectProfileFragment(ProfileFragment arg0) {
    }

    @Override
    public void injectFavoriteRadioFragment(FavoriteRadioFragment arg0) {
    }

    @Override
    public void injectDetailTabFragment(DetailTabFragment arg0) {
    }

    @Override
    public void injectPodcastFragment(PodcastFragment arg0) {
    }

    @Override
    public void injectListTabFragment(ListTabFragment arg0) {
    }
  }

  /**
   * Per-activity component: sets injected fields on activities and creates fragment components and
   * ViewModel factories tied to the retained scope.
   */
  private static final class ActivityCImpl extends AppActivityComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Each public inject method forwards to a private helper that sets fields and returns the
     * instance; activities whose method is empty get nothing set.
     */
    @Override
    public void injectPodcastDetailsActivity(PodcastDetailsActivity arg0) {
      injectPodcastDetailsActivity2(arg0);
    }

    /**
     * Empty body: PaywallActivity receives no fields here, as with SearchActivity and
     * RecentRadiosActivity below.
     */
    @Override
    public void injectPaywallActivity(PaywallActivity arg0) {
    }

    @Override
    public void injectPodcastPlayerActivity(PodcastPlayerActivity arg0) {
      injectPodcastPlayerActivity2(arg0);
    }

    @Override
    public void injectCarModePopularActivity(CarModePopularActivity arg0) {
      injectCarModePopularActivity2(arg0);
    }

    @Override
    public void injectAlarmClockActivity(AlarmClockActivity arg0) {
      injectAlarmClockActivity2(arg0);
    }

    @Override
    public void injectFilterResultActivity(FilterResultActivity arg0) {
      injectFilterResultActivity2(arg0);
    }

    @Override
    public void injectRadioPlayerActivity(RadioPlayerActivity arg0) {
      injectRadioPlayerActivity2(arg0);
    }

    @Override
    public void injectSearchActivity(SearchActivity arg0) {
    }

    @Override
    public void injectRecentRadiosActivity(RecentRadiosActivity arg0) {
    }

    @Override
    public void injectCarModeActivity(CarModeActivity arg0) {
      injectCarModeActivity2(arg0);
    }

    @Override
    public void injectCarModeFavoritesActivity(CarModeFavoritesActivity arg0) {
      injectCarModeFavoritesActivity2(arg0);
    }

    @Override
    public void injectMiniPlayerActivity(MiniPlayerActivity arg0) {
      injectMiniPlayerActivity2(arg0);
    }

    @Override
    public void injectHomeActivity(HomeActivity arg0) {
      injectHomeActivity2(arg0);
    }

    @Override
    public void injectCarModeEpisodeActivity(CarModeEpisodeActivity arg0) {
      injectCarModeEpisodeActivity2(arg0);
    }

    /**
     * A new fragment builder per call; the fragments it produces share this activity component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds a new factory on each call, pairing the fixed key set with a fresh ViewModelCBuilder
     * bound to this activity's retained scope.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoryBuilder() {
      // Hilt creates a ViewModel through the component only if its key is in the set; any other
      // ViewModel falls back to the default factory.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Each call to the session provider returns the one cached connection, so every activity
     * injected here holds the same MediaSessionConnection object.
     */
    private PodcastPlayerActivity injectPodcastPlayerActivity2(PodcastPlayerActivity instance) {
      PodcastPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private RadioPlayerActivity injectRadioPlayerActivity2(RadioPlayerActivity instance) {
      RadioPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    /**
     * HomeActivity's media session field is set through MiniPlayerActivityInjector, as are those
     * of FilterResultActivity and PodcastDetailsActivity below.
     */
    private HomeActivity injectHomeActivity2(HomeActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private FilterResultActivity injectFilterResultActivity2(FilterResultActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private CarModePopularActivity injectCarModePopularActivity2(CarModePopularActivity instance) {
      CarModePopularActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private PodcastDetailsActivity injectPodcastDetailsActivity2(PodcastDetailsActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private CarModeEpisodeActivity injectCarModeEpisodeActivity2(
        CarModeEpisodeActivity instance) {
      CarModeEpisodeActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private CarModeActivity injectCarModeActivity2(CarModeActivity instance) {
      CarModeActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private MiniPlayerActivity injectMiniPlayerActivity2(MiniPlayerActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    private CarModeFavoritesActivity injectCarModeFavoritesActivity2(
        CarModeFavoritesActivity instance) {
      CarModeFavoritesActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.mediaSessionConnectionProvider.get());
      return instance;
    }

    /**
     * The only activity that receives Gson; it shares the one instance the application receives.
     */
    private AlarmClockActivity injectAlarmClockActivity2(AlarmClockActivity instance) {
      AlarmClockActivityInjector.injectGson(instance, singletonCImpl.provideGsonProvider.get());
      return instance;
    }

    /**
     * Guava's ImmutableSet.of takes six elements plus a varargs array, so the remaining fifteen
     * keys go in the array; together they give 21 entries, one per map entry in the ViewModel
     * component.
     */
    public Set<String> getViewModelKeys() {
      return ImmutableSet.of(AlarmClockActivityViewModelKey.key(), AllCitiesActivityViewModelKey.key(), BillingViewModelKey.key(),
          CarModeActivityViewModelKey.key(), CarModeEpisodeActivityViewModelKey.key(),
          CarModeFavoritesActivityViewModelKey.key(),
          new String[]{CarModePopularActivityViewModelKey.key(), EpisodeListFragmentViewModelKey.key(),
          ExploreFragmentViewModelKey.key(), FavoritePodcastFragmentViewModelKey.key(),
          FavoriteRadioFragmentViewModelKey.key(), FilterResultFragmentViewModelKey.key(),
          MiniPlayerActivityViewModelKey.key(), PodcastDetailsActivityViewModelKey.key(),
          PodcastDetailsFragmentViewModelKey.key(), PodcastFragmentViewModelKey.key(),
          PodcastPlayerActivityViewModelKey.key(), PopularFragmentViewModelKey.key(),
          RadioPlayerActivityViewModelKey.key(), RecentRadiosFragmentViewModelKey.key(),
          SearchActivityViewModelKey.key()});
    }
  }

  /**
   * Collects the fragment for one fragment component; all three parent scopes come from the
   * creating activity component.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws if fragment(...) was not called; the fragment is passed on, though FragmentCImpl
     * keeps no field for it.
     */
    @Override
    public AppFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Root scope: owns the modules and all singleton providers, builds per-call helper objects, and
   * injects the application instance.
   */
  private static final class SingletonComponentImpl extends AppSingletonComponent {
    private final ApplicationContextModule applicationContextModule;

    private final DatabaseModule databaseModule;

    private final NetworkModule networkModule;

    /**
     * Passed to SwitchingProvider so the static nested class can read this component's providers
     * and modules.
     */
    private final SingletonComponentImpl singletonCImpl = this;

    /**
     * Providers assigned in initialize(); they are null until the constructor finishes, so nothing
     * may call get() before then.
     */
    private Provider<MediaSessionConnection> mediaSessionConnectionProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<AppDatabase> databaseProvider;

    private Provider<StationDataSource> stationDataSourceProvider;

    private Provider<OkHttpClient> bindsOkHttpClientProvider;

    /**
     * Typed as Object because the assisted factories are anonymous classes; workerFactoryMap()
     * casts them to the map's value type.
     */
    private Provider<Object> podcastSyncWorker_AssistedFactoryProvider;

    private Provider<Object> radioSyncWorker_AssistedFactoryProvider;

    private Provider<CityDao> cityDaoProvider;

    private Provider<CoroutineScope> coroutineScopeProvider;

    private Provider<BillingRepository> billingRepositoryProvider;

    private Provider<EpisodeDao> bindsEpisodeDaoProvider;

    private Provider<EpisodeExtendedDao> bindsEpisodeExtendedDaoProvider;

    private Provider<RecentStore> provideRecentStoreProvider;

    private Provider<FavoritePodcastDao> favoritePodcastDaoProvider;

    private Provider<RadioActionDao> radioActionDaoProvider;

    private Provider<PodcastDao> podcastDaoProvider;

    /**
     * Modules are stored before initialize() because provider cases read them from fields when
     * get() first runs.
     */
    private SingletonComponentImpl(ApplicationContextModule applicationContextModuleParam,
        NetworkModule networkModuleParam, DatabaseModule databaseModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.databaseModule = databaseModuleParam;
      this.networkModule = networkModuleParam;

      initialize(applicationContextModuleParam, networkModuleParam, databaseModuleParam);

    }

    /**
     * New repository per call over the shared data source; called both for the application and for
     * several ViewModels.
     */
    private RadioRepository radioRepository() {
      return new RadioRepository(stationDataSourceProvider.get());
    }

    /**
     * Called only from index 8, whose DoubleCheck wrapper makes it run at most once per component;
     * it shares the coroutine scope from index 9.
     */
    private BillingDataSource createBillingDataSource() {
      return new BillingDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), coroutineScopeProvider.get());
    }

    /**
     * HiltWorkerFactory looks up the assisted factory by the worker's class name, so these strings
     * must equal the worker classes' fully qualified names.
     */
    private Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactoryMap(
        ) {
      return ImmutableMap.<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.calteto.core.work.PodcastSyncWorker", (Provider) podcastSyncWorker_AssistedFactoryProvider, "com.calteto.core.work.RadioSyncWorker", (Provider) radioSyncWorker_AssistedFactoryProvider);
    }

    /**
     * Every call builds a new HiltWorkerFactory over a newly built map; the assisted factories
     * inside are cached by SingleCheck.
     */
    private HiltWorkerFactory createWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    /**
     * Field injection runs in this order: session connection, Gson, a fresh radio repository, then
     * the worker factory; the first two trigger creation of their singletons.
     */
    private App injectApp(App instance) {
      BaseAppInjector.injectMediaSessionConnection(instance, mediaSessionConnectionProvider.get());
      BaseAppInjector.injectGson(instance, provideGsonProvider.get());
      BaseAppInjector.injectRadioRepository(instance, radioRepository());
      // Creating the worker factory here does not build any worker; workers are made later through
      // the assisted factories' create methods.
      AppWorkerInjector.injectWorkerFactory(instance, createWorkerFactory());
      return instance;
    }

    /**
     * Order of assignment here is independent of the index numbers; providers resolve each other
     * lazily at get() time, so databaseProvider can be set before stationDataSourceProvider even
     * though its index is higher.
     */
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final NetworkModule networkModuleParam, final DatabaseModule databaseModuleParam) {
      // DoubleCheck wraps a provider so the first get() creates the value under a lock and later
      // calls return it, giving one instance per component.
      this.mediaSessionConnectionProvider = DoubleCheck.provider(new SwitchingProvider<MediaSessionConnection>(singletonCImpl, 0));
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 1));
      // Every DAO, the station data source and both workers read this provider, so the first of
      // them to be requested opens the database.
      this.databaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 3));
      this.stationDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<StationDataSource>(singletonCImpl, 2));
      this.bindsOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 5));
      // SingleCheck caches the first result but, unlike DoubleCheck, does not lock, so concurrent
      // first calls may each create a factory.
      this.podcastSyncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<Object>(singletonCImpl, 4));
      this.radioSyncWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<Object>(singletonCImpl, 6));
      this.cityDaoProvider = DoubleCheck.provider(new SwitchingProvider<CityDao>(singletonCImpl, 7));
      // The coroutine scope is set before the billing repository, though order does not matter
      // since index 8 only reads it when first requested.
      this.coroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 9));
      this.billingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<BillingRepository>(singletonCImpl, 8));
      this.bindsEpisodeDaoProvider = DoubleCheck.provider(new SwitchingProvider<EpisodeDao>(singletonCImpl, 11));
      this.bindsEpisodeExtendedDaoProvider = DoubleCheck.provider(new SwitchingProvider<EpisodeExtendedDao>(singletonCImpl, 12));
      this.provideRecentStoreProvider = DoubleCheck.provider(new SwitchingProvider<RecentStore>(singletonCImpl, 13));
      this.favoritePodcastDaoProvider = DoubleCheck.provider(new SwitchingProvider<FavoritePodcastDao>(singletonCImpl, 14));
      this.radioActionDaoProvider = DoubleCheck.provider(new SwitchingProvider<RadioActionDao>(singletonCImpl, 15));
      this.podcastDaoProvider = DoubleCheck.provider(new SwitchingProvider<PodcastDao>(singletonCImpl, 10));
    }

    /**
     * Public entry for the application instance; all work happens in injectApp.
     */
    @Override
    public void inject(App arg0) {
      injectApp(arg0);
    }

    /**
     * Returns an empty set, so Hilt sees no feature flags from this component.
     */
    @Override
    public Set<Boolean> getFeatureFlags() {
      return ImmutableSet.of();
    }

    /**
     * A new builder per call; each retained component it produces shares these singletons.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Dispatches the singleton bindings by index; the wrapping DoubleCheck or SingleCheck in
     * initialize() caches what each case returns.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Indices are 0 to 15; each case reads only fields and modules of the singleton component,
        // never the lower scopes.
        switch (id) {
          case 0:
          // Built from the network module and the application context; cached by DoubleCheck so
          // every activity and ViewModel shares it.
          return (T) MediaSessionConnectionFactory.provide(singletonCImpl.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1:
          return (T) GsonFactory.provide(singletonCImpl.networkModule);

          case 2:
          // Requesting the data source first forces the database to be created through
          // databaseProvider.
          return (T) StationDataSourceFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 3:
          return (T) AppDatabaseFactory.provide(singletonCImpl.databaseModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4:
          // Each create() call builds a new PodcastSyncWorker from the caller's context and
          // parameters plus the shared database, Gson and HTTP client.
          return (T) new WorkerAssistedFactory() {
            @Override
            public PodcastSyncWorker create(Context context, WorkerParameters params) {
              return new PodcastSyncWorker(context, params, singletonCImpl.databaseProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.bindsOkHttpClientProvider.get());
            }
          };

          case 5:
          return (T) HttpClientFactory.provide(singletonCImpl.networkModule);

          case 6:
          return (T) new WorkerAssistedFactory() {
            @Override
            public RadioSyncWorker create(Context context, WorkerParameters params) {
              // Same construction as the podcast worker, with the same three shared singletons.
              return new RadioSyncWorker(context, params, singletonCImpl.databaseProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.bindsOkHttpClientProvider.get());
            }
          };

          case 7:
          return (T) CityDaoFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 8:
          // The billing data source is built inside this case, so it exists only after the first
          // billing repository request.
          return (T) new BillingRepository(singletonCImpl.createBillingDataSource());

          case 9:
          // The dispatcher is obtained fresh here, but since index 9 is DoubleCheck-wrapped this
          // runs once per component.
          return (T) CoroutineScopeFactory.provide(DispatcherFactory.provide());

          case 10:
          return (T) PodcastDaoFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 11:
          return (T) EpisodeDaoFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 12:
          return (T) EpisodeExtendedDaoFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 13:
          return (T) RecentStoreFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 14:
          return (T) FavoritePodcastDaoFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 15:
          return (T) RadioActionDaoFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          // Any index not listed above throws AssertionError carrying that index.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
