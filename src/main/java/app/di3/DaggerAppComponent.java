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

import details.PodcastDetailsFragment;
import details.PodcastDetailsFragmentViewModelKey;

import episodes.EpisodeListFragment;
import episodes.EpisodeListFragmentViewModelKey;

import explore.ExploreFragmentViewModelKey;
import explore.ListTabFragment;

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

import popular.DetailTabFragment;
import popular.PopularFragmentViewModelKey;

import profile.ProfileFragment;

import purchase.BillingRepository;

import station.CityRepository;
import station.RadioExtendedRepository;
import station.RecentRepository;

import f5.w_2;
import f5.y_2;

import i9.m0_2;

import java.util.Map;
import java.util.Set;

import o9.x_2;

public final class DaggerAppComponent {
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public static final class AppComponentBuilder {
    private x8.a_2 applicationContextModule;

    private NetworkModule appModule;

    private DatabaseModule databaseModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder applicationContextModule(x8.a_2 applicationContextModule) {
      this.applicationContextModule = a9.b_2.b(applicationContextModule);
      return this;
    }

    public AppSingletonComponent build() {
      a9.b_2.a(applicationContextModule, x8.a_2.class);
      if (appModule == null) {
        this.appModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      return new SingletonComponentImpl(applicationContextModule, appModule, databaseModule);
    }
  }

  private static final class ActivityRetainedCBuilder implements v8.b_2 {
    private final SingletonComponentImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public AppRetainedComponent build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  private static final class ActivityCBuilder implements v8.a_2 {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder a(Activity activity) {
      this.activity = a9.b_2.b(activity);
      return this;
    }

    @Override
    public AppActivityComponent build() {
      a9.b_2.a(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  private static final class ViewModelCBuilder implements v8.d_2 {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private r8.c savedStateRegistryOwner;

    private ViewModelCBuilder(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder b(SavedStateHandle handle) {
      this.savedStateHandle = a9.b_2.b(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder a(r8.c savedStateRegistryOwner) {
      this.savedStateRegistryOwner = a9.b_2.b(savedStateRegistryOwner);
      return this;
    }

    @Override
    public AppViewModelComponent build() {
      a9.b_2.a(savedStateHandle, SavedStateHandle.class);
      a9.b_2.a(savedStateRegistryOwner, r8.c.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, savedStateRegistryOwner);
    }
  }

  private static final class ViewModelCImpl extends AppViewModelComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private b9.a_2<AlarmClockActivityViewModel> alarmClockActivityViewModelProvider;

    private b9.a_2<AllCitiesActivityViewModel> allCitiesActivityViewModelProvider;

    private b9.a_2<BillingViewModel> billingViewModelProvider;

    private b9.a_2<CarModeActivityViewModel> carModeActivityViewModelProvider;

    private b9.a_2<CarModeEpisodeActivityViewModel> carModeEpisodeActivityViewModelProvider;

    private b9.a_2<CarModeFavoritesActivityViewModel> carModeFavoritesActivityViewModelProvider;

    private b9.a_2<CarModePopularActivityViewModel> carModePopularActivityViewModelProvider;

    private b9.a_2<EpisodeListFragmentViewModel> episodeListFragmentViewModelProvider;

    private b9.a_2<ExploreFragmentViewModel> exploreFragmentViewModelProvider;

    private b9.a_2<FavoritePodcastFragmentViewModel> favoritePodcastFragmentViewModelProvider;

    private b9.a_2<FavoriteRadioFragmentViewModel> favoriteRadioFragmentViewModelProvider;

    private b9.a_2<FilterResultFragmentViewModel> filterResultFragmentViewModelProvider;

    private b9.a_2<MiniPlayerActivityViewModel> miniPlayerActivityViewModelProvider;

    private b9.a_2<PodcastDetailsActivityViewModel> podcastDetailsActivityViewModelProvider;

    private b9.a_2<PodcastDetailsFragmentViewModel> podcastDetailsFragmentViewModelProvider;

    private b9.a_2<PodcastFragmentViewModel> podcastFragmentViewModelProvider;

    private b9.a_2<PodcastPlayerActivityViewModel> podcastPlayerActivityViewModelProvider;

    private b9.a_2<PopularFragmentViewModel> popularFragmentViewModelProvider;

    private b9.a_2<RadioPlayerActivityViewModel> radioPlayerActivityViewModelProvider;

    private b9.a_2<RecentRadiosFragmentViewModel> recentRadiosFragmentViewModelProvider;

    private b9.a_2<SearchActivityViewModel> searchActivityViewModelProvider;

    private ViewModelCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        r8.c savedStateRegistryOwnerParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, savedStateRegistryOwnerParam);

    }

    private CityRepository provideCityUseCase() {
      return new CityRepository(singletonCImpl.episodeRepositoryProvider.get());
    }

    private EpisodeRepository provideEpisodeUseCase() {
      return new EpisodeRepository(singletonCImpl.queueRepositoryProvider.get(), singletonCImpl.bindsEpisodeDaoProvider.get(), singletonCImpl.bindsEpisodeExtendedDaoProvider.get(), singletonCImpl.bindsOkHttpClientProvider.get());
    }

    private RecentRepository provideRecentUseCase() {
      return new RecentRepository(singletonCImpl.provideRecentStoreProvider.get());
    }

    private FavoritePodcastRepository provideRadioUseCase() {
      return new FavoritePodcastRepository(singletonCImpl.provideRadioDaoProvider.get());
    }

    private PodcastRepository provideQueueUseCase() {
      return new PodcastRepository(singletonCImpl.queueRepositoryProvider.get());
    }

    private RadioActionRepository providePopularUseCase() {
      return new RadioActionRepository(singletonCImpl.providePopularStoreProvider.get());
    }

    private RadioExtendedRepository provideFavoriteUseCase() {
      return new RadioExtendedRepository(singletonCImpl.stationDataSourceProvider.get());
    }

    private void initialize(final SavedStateHandle savedStateHandleParam,
        final r8.c savedStateRegistryOwnerParam) {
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

    @Override
    public Map<String, b9.a_2<ViewModel>> getHiltViewModelMap() {
      return w_2.<String, b9.a_2<ViewModel>>b(21).d("com.calteto.core.ui.alarmclock.AlarmClockActivityViewModel", ((b9.a_2) (alarmClockActivityViewModelProvider))).d("com.calteto.core.ui.home.radio.explore.city.AllCitiesActivityViewModel", ((b9.a_2) (allCitiesActivityViewModelProvider))).d("com.calteto.core.ui.common.viewmodel.BillingViewModel", ((b9.a_2) (billingViewModelProvider))).d("com.calteto.core.ui.carmode.CarModeActivityViewModel", ((b9.a_2) (carModeActivityViewModelProvider))).d("com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityViewModel", ((b9.a_2) (carModeEpisodeActivityViewModelProvider))).d("com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityViewModel", ((b9.a_2) (carModeFavoritesActivityViewModelProvider))).d("com.calteto.core.ui.carmode.popular.CarModePopularActivityViewModel", ((b9.a_2) (carModePopularActivityViewModelProvider))).d("com.calteto.core.ui.podcastdetails.episodes.EpisodeListFragmentViewModel", ((b9.a_2) (episodeListFragmentViewModelProvider))).d("com.calteto.core.ui.home.radio.explore.ExploreFragmentViewModel", ((b9.a_2) (exploreFragmentViewModelProvider))).d("com.calteto.core.ui.home.favorite.podcast.FavoritePodcastFragmentViewModel", ((b9.a_2) (favoritePodcastFragmentViewModelProvider))).d("com.calteto.core.ui.home.favorite.radio.FavoriteRadioFragmentViewModel", ((b9.a_2) (favoriteRadioFragmentViewModelProvider))).d("com.calteto.core.ui.filterresult.FilterResultFragmentViewModel", ((b9.a_2) (filterResultFragmentViewModelProvider))).d("com.calteto.core.ui.miniplayer.MiniPlayerActivityViewModel", ((b9.a_2) (miniPlayerActivityViewModelProvider))).d("com.calteto.core.ui.podcastdetails.PodcastDetailsActivityViewModel", ((b9.a_2) (podcastDetailsActivityViewModelProvider))).d("com.calteto.core.ui.podcastdetails.details.PodcastDetailsFragmentViewModel", ((b9.a_2) (podcastDetailsFragmentViewModelProvider))).d("com.calteto.core.ui.home.podcast.PodcastFragmentViewModel", ((b9.a_2) (podcastFragmentViewModelProvider))).d("com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModel", ((b9.a_2) (podcastPlayerActivityViewModelProvider))).d("com.calteto.core.ui.home.radio.popular.PopularFragmentViewModel", ((b9.a_2) (popularFragmentViewModelProvider))).d("com.calteto.core.ui.radioplayer.RadioPlayerActivityViewModel", ((b9.a_2) (radioPlayerActivityViewModelProvider))).d("com.calteto.core.ui.recentradios.RecentRadiosFragmentViewModel", ((b9.a_2) (recentRadiosFragmentViewModelProvider))).d("com.calteto.core.ui.search.SearchActivityViewModel", ((b9.a_2) (searchActivityViewModelProvider))).a();
    }

    private static final class SwitchingProvider<T> implements b9.a_2<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.calteto.core.ui.alarmclock.AlarmClockActivityViewModel 
          return (T) new AlarmClockActivityViewModel(singletonCImpl.provideMediaHelper());

          case 1: // com.calteto.core.ui.home.radio.explore.city.AllCitiesActivityViewModel 
          return (T) new AllCitiesActivityViewModel(viewModelCImpl.provideCityUseCase());

          case 2: // com.calteto.core.ui.common.viewmodel.BillingViewModel 
          return (T) new BillingViewModel(x8.b_2.a(singletonCImpl.applicationContextModule), singletonCImpl.billingRepositoryProvider.get());

          case 3: // com.calteto.core.ui.carmode.CarModeActivityViewModel 
          return (T) new CarModeActivityViewModel(x8.b_2.a(singletonCImpl.applicationContextModule), singletonCImpl.preferencesProvider.get(), singletonCImpl.provideMediaHelper(), viewModelCImpl.provideEpisodeUseCase());

          case 4: // com.calteto.core.ui.carmode.episode.CarModeEpisodeActivityViewModel 
          return (T) new CarModeEpisodeActivityViewModel(viewModelCImpl.provideEpisodeUseCase());

          case 5: // com.calteto.core.ui.carmode.favorites.CarModeFavoritesActivityViewModel 
          return (T) new CarModeFavoritesActivityViewModel(viewModelCImpl.provideFavoriteUseCase(), viewModelCImpl.provideQueueUseCase());

          case 6: // com.calteto.core.ui.carmode.popular.CarModePopularActivityViewModel 
          return (T) new CarModePopularActivityViewModel(viewModelCImpl.provideFavoriteUseCase(), viewModelCImpl.provideQueueUseCase());

          case 7: // com.calteto.core.ui.podcastdetails.episodes.EpisodeListFragmentViewModel 
          return (T) new EpisodeListFragmentViewModel(x8.b_2.a(singletonCImpl.applicationContextModule), singletonCImpl.preferencesProvider.get(), viewModelCImpl.provideEpisodeUseCase());

          case 8: // com.calteto.core.ui.home.radio.explore.ExploreFragmentViewModel 
          return (T) new ExploreFragmentViewModel(viewModelCImpl.provideRecentUseCase(), viewModelCImpl.provideCityUseCase());

          case 9: // com.calteto.core.ui.home.favorite.podcast.FavoritePodcastFragmentViewModel 
          return (T) new FavoritePodcastFragmentViewModel(viewModelCImpl.provideQueueUseCase(), viewModelCImpl.provideRadioUseCase());

          case 10: // com.calteto.core.ui.home.favorite.radio.FavoriteRadioFragmentViewModel 
          return (T) new FavoriteRadioFragmentViewModel(viewModelCImpl.provideFavoriteUseCase(), viewModelCImpl.providePopularUseCase());

          case 11: // com.calteto.core.ui.filterresult.FilterResultFragmentViewModel 
          return (T) new FilterResultFragmentViewModel(viewModelCImpl.provideCityUseCase(), viewModelCImpl.provideRecentUseCase());

          case 12: // com.calteto.core.ui.miniplayer.MiniPlayerActivityViewModel 
          return (T) new MiniPlayerActivityViewModel(x8.b_2.a(singletonCImpl.applicationContextModule), singletonCImpl.preferencesProvider.get(), singletonCImpl.provideMediaHelper(), viewModelCImpl.providePopularUseCase(), viewModelCImpl.provideEpisodeUseCase());

          case 13: // com.calteto.core.ui.podcastdetails.PodcastDetailsActivityViewModel 
          return (T) new PodcastDetailsActivityViewModel(viewModelCImpl.provideRadioUseCase());

          case 14: // com.calteto.core.ui.podcastdetails.details.PodcastDetailsFragmentViewModel 
          return (T) new PodcastDetailsFragmentViewModel(viewModelCImpl.provideQueueUseCase());

          case 15: // com.calteto.core.ui.home.podcast.PodcastFragmentViewModel 
          return (T) new PodcastFragmentViewModel(viewModelCImpl.provideQueueUseCase());

          case 16: // com.calteto.core.ui.podcastplayer.PodcastPlayerActivityViewModel 
          return (T) new PodcastPlayerActivityViewModel(x8.b_2.a(singletonCImpl.applicationContextModule), singletonCImpl.preferencesProvider.get());

          case 17: // com.calteto.core.ui.home.radio.popular.PopularFragmentViewModel 
          return (T) new PopularFragmentViewModel(viewModelCImpl.provideFavoriteUseCase());

          case 18: // com.calteto.core.ui.radioplayer.RadioPlayerActivityViewModel 
          return (T) new RadioPlayerActivityViewModel(x8.b_2.a(singletonCImpl.applicationContextModule), singletonCImpl.preferencesProvider.get(), viewModelCImpl.provideFavoriteUseCase(), viewModelCImpl.providePopularUseCase());

          case 19: // com.calteto.core.ui.recentradios.RecentRadiosFragmentViewModel 
          return (T) new RecentRadiosFragmentViewModel(viewModelCImpl.provideFavoriteUseCase(), viewModelCImpl.providePopularUseCase());

          case 20: // com.calteto.core.ui.search.SearchActivityViewModel 
          return (T) new SearchActivityViewModel(viewModelCImpl.provideFavoriteUseCase(), viewModelCImpl.provideQueueUseCase());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  private static final class ActivityRetainedCImpl extends AppRetainedComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private b9.a_2<r8.a_2> activityRetainedRegistryProvider;

    private ActivityRetainedCImpl(SingletonComponentImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    private void initialize() {
      this.activityRetainedRegistryProvider = a9.a_2.a(new SwitchingProvider<r8.a_2>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public r8.a_2 getActivityRetainedRegistry() {
      return activityRetainedRegistryProvider.get();
    }

    @Override
    public v8.a_2 activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    private static final class SwitchingProvider<T> implements b9.a_2<T> {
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
          return (T) dagger.hilt.android.internal.managers.c.a();

          default: throw new AssertionError(id);
        }
      }
    }
  }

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

    @Override
    public w8.a_2.c getHiltInternalFactoryFactory() {
      return activityCImpl.getViewModelFactoryBuilder();
    }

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

  private static final class ActivityCImpl extends AppActivityComponent {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonComponentImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectPodcastDetailsActivity(PodcastDetailsActivity arg0) {
      injectPodcastDetailsActivity2(arg0);
    }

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
    public void injectMiniPlayerView(MiniPlayerActivity arg0) {
      injectMiniPlayerActivity3(arg0);
    }

    @Override
    public void injectHomeActivity(HomeActivity arg0) {
      injectHomeActivity2(arg0);
    }

    @Override
    public void injectCarModeEpisodeActivity(CarModeEpisodeActivity arg0) {
      injectCarModeEpisodeActivity2(arg0);
    }

    @Override
    public v8.c fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public w8.a_2.c getViewModelFactoryBuilder() {
      return w8.b_2.a(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    private PodcastPlayerActivity injectPodcastPlayerActivity2(PodcastPlayerActivity instance) {
      PodcastPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private RadioPlayerActivity injectRadioPlayerActivity2(RadioPlayerActivity instance) {
      RadioPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private HomeActivity injectHomeActivity2(HomeActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private FilterResultActivity injectFilterResultActivity2(FilterResultActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private CarModePopularActivity injectCarModePopularActivity2(CarModePopularActivity instance) {
      CarModePopularActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private PodcastDetailsActivity injectPodcastDetailsActivity2(PodcastDetailsActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private CarModeEpisodeActivity injectCarModeEpisodeActivity2(
        CarModeEpisodeActivity instance) {
      CarModeEpisodeActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private CarModeActivity injectCarModeActivity2(CarModeActivity instance) {
      CarModeActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private MiniPlayerActivity injectMiniPlayerActivity3(MiniPlayerActivity instance) {
      MiniPlayerActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private CarModeFavoritesActivity injectCarModeFavoritesActivity2(
        CarModeFavoritesActivity instance) {
      CarModeFavoritesActivityInjector.injectMediaSessionConnection(instance, singletonCImpl.preferencesProvider.get());
      return instance;
    }

    private AlarmClockActivity injectAlarmClockActivity2(AlarmClockActivity instance) {
      AlarmClockActivityInjector.injectGson(instance, singletonCImpl.provideGsonProvider.get());
      return instance;
    }

    public Set<String> getViewModelKeys() {
      return y_2.t0(AlarmClockActivityViewModelKey.key(), AllCitiesActivityViewModelKey.key(), BillingViewModelKey.key(),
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

  private static final class FragmentCBuilder implements v8.c {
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
    public FragmentCBuilder a(Fragment fragment) {
      this.fragment = a9.b_2.b(fragment);
      return this;
    }

    @Override
    public AppFragmentComponent build() {
      a9.b_2.a(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  private static final class SingletonComponentImpl extends AppSingletonComponent {
    private final x8.a_2 applicationContextModule;

    private final DatabaseModule databaseModule;

    private final NetworkModule appModule;

    private final SingletonComponentImpl singletonCImpl = this;

    private b9.a_2<MediaSessionConnection> preferencesProvider;

    private b9.a_2<Gson> provideGsonProvider;

    private b9.a_2<AppDatabase> databaseProvider;

    private b9.a_2<StationDataSource> stationDataSourceProvider;

    private b9.a_2<x_2> bindsOkHttpClientProvider;

    private b9.a_2<Object> podcastSyncWorker_AssistedFactoryProvider;

    private b9.a_2<Object> radioSyncWorker_AssistedFactoryProvider;

    private b9.a_2<CityDao> episodeRepositoryProvider;

    private b9.a_2<m0_2> coroutineScopeProvider;

    private b9.a_2<BillingRepository> billingRepositoryProvider;

    private b9.a_2<EpisodeDao> bindsEpisodeDaoProvider;

    private b9.a_2<EpisodeExtendedDao> bindsEpisodeExtendedDaoProvider;

    private b9.a_2<RecentStore> provideRecentStoreProvider;

    private b9.a_2<FavoritePodcastDao> provideRadioDaoProvider;

    private b9.a_2<RadioActionDao> providePopularStoreProvider;

    private b9.a_2<PodcastDao> queueRepositoryProvider;

    private SingletonComponentImpl(x8.a_2 applicationContextModuleParam,
        NetworkModule appModuleParam, DatabaseModule databaseModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.databaseModule = databaseModuleParam;
      this.appModule = appModuleParam;

      initialize(applicationContextModuleParam, appModuleParam, databaseModuleParam);

    }

    private RadioRepository provideMediaHelper() {
      return new RadioRepository(stationDataSourceProvider.get());
    }

    private BillingDataSource createBillingDataSource() {
      return new BillingDataSource(x8.b_2.a(applicationContextModule), coroutineScopeProvider.get());
    }

    private Map<String, b9.a_2<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactoryMap(
        ) {
      return w_2.<String, b9.a_2<WorkerAssistedFactory<? extends ListenableWorker>>>w("com.calteto.core.work.PodcastSyncWorker", (b9.a_2) podcastSyncWorker_AssistedFactoryProvider, "com.calteto.core.work.RadioSyncWorker", (b9.a_2) radioSyncWorker_AssistedFactoryProvider);
    }

    private HiltWorkerFactory createWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
    }

    private App injectApp(App instance) {
      BaseAppInjector.injectMediaSessionConnection(instance, preferencesProvider.get());
      BaseAppInjector.injectGson(instance, provideGsonProvider.get());
      BaseAppInjector.injectRadioRepository(instance, provideMediaHelper());
      AppWorkerInjector.injectWorkerFactory(instance, createWorkerFactory());
      return instance;
    }

    private void initialize(final x8.a_2 applicationContextModuleParam,
        final NetworkModule appModuleParam, final DatabaseModule databaseModuleParam) {
      this.preferencesProvider = a9.a_2.a(new SwitchingProvider<MediaSessionConnection>(singletonCImpl, 0));
      this.provideGsonProvider = a9.a_2.a(new SwitchingProvider<Gson>(singletonCImpl, 1));
      this.databaseProvider = a9.a_2.a(new SwitchingProvider<AppDatabase>(singletonCImpl, 3));
      this.stationDataSourceProvider = a9.a_2.a(new SwitchingProvider<StationDataSource>(singletonCImpl, 2));
      this.bindsOkHttpClientProvider = a9.a_2.a(new SwitchingProvider<x_2>(singletonCImpl, 5));
      this.podcastSyncWorker_AssistedFactoryProvider = a9.c.a(new SwitchingProvider<Object>(singletonCImpl, 4));
      this.radioSyncWorker_AssistedFactoryProvider = a9.c.a(new SwitchingProvider<Object>(singletonCImpl, 6));
      this.episodeRepositoryProvider = a9.a_2.a(new SwitchingProvider<CityDao>(singletonCImpl, 7));
      this.coroutineScopeProvider = a9.a_2.a(new SwitchingProvider<m0_2>(singletonCImpl, 9));
      this.billingRepositoryProvider = a9.a_2.a(new SwitchingProvider<BillingRepository>(singletonCImpl, 8));
      this.bindsEpisodeDaoProvider = a9.a_2.a(new SwitchingProvider<EpisodeDao>(singletonCImpl, 11));
      this.bindsEpisodeExtendedDaoProvider = a9.a_2.a(new SwitchingProvider<EpisodeExtendedDao>(singletonCImpl, 12));
      this.provideRecentStoreProvider = a9.a_2.a(new SwitchingProvider<RecentStore>(singletonCImpl, 13));
      this.provideRadioDaoProvider = a9.a_2.a(new SwitchingProvider<FavoritePodcastDao>(singletonCImpl, 14));
      this.providePopularStoreProvider = a9.a_2.a(new SwitchingProvider<RadioActionDao>(singletonCImpl, 15));
      this.queueRepositoryProvider = a9.a_2.a(new SwitchingProvider<PodcastDao>(singletonCImpl, 10));
    }

    @Override
    public void inject(App arg0) {
      injectApp(arg0);
    }

    @Override
    public Set<Boolean> getFeatureFlags() {
      return y_2.o0();
    }

    @Override
    public v8.b_2 retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    private static final class SwitchingProvider<T> implements b9.a_2<T> {
      private final SingletonComponentImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) MediaSessionConnectionFactory.provide(singletonCImpl.appModule, x8.b_2.a(singletonCImpl.applicationContextModule));

          case 1:
          return (T) GsonFactory.provide(singletonCImpl.appModule);

          case 2:
          return (T) StationDataSourceFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 3:
          return (T) AppDatabaseFactory.provide(singletonCImpl.databaseModule, x8.b_2.a(singletonCImpl.applicationContextModule));

          case 4:
          return (T) new WorkerAssistedFactory() {
            @Override
            public PodcastSyncWorker create(Context context, WorkerParameters params) {
              return new PodcastSyncWorker(context, params, singletonCImpl.databaseProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.bindsOkHttpClientProvider.get());
            }
          };

          case 5:
          return (T) HttpClientFactory.provide(singletonCImpl.appModule);

          case 6:
          return (T) new WorkerAssistedFactory() {
            @Override
            public RadioSyncWorker create(Context context, WorkerParameters params) {
              return new RadioSyncWorker(context, params, singletonCImpl.databaseProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.bindsOkHttpClientProvider.get());
            }
          };

          case 7:
          return (T) CityDaoFactory.provide(singletonCImpl.databaseModule, singletonCImpl.databaseProvider.get());

          case 8:
          return (T) new BillingRepository(singletonCImpl.createBillingDataSource());

          case 9:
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

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
