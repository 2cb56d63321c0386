package com.zalrobex.mythroughput;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.zalrobex.mythroughput.commons.ResourcesProvider;
import com.zalrobex.mythroughput.data.AppDatabase;
import com.zalrobex.mythroughput.data.AppMemoryDatabase;
import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao;
import com.zalrobex.mythroughput.data.dao.ThroughputDao;
import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao;
import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource;
import com.zalrobex.mythroughput.data.repository.ThroughputRepository;
import com.zalrobex.mythroughput.di.LocalModule;
import com.zalrobex.mythroughput.di.LocalModule_ProvideMemoryRoomFactory;
import com.zalrobex.mythroughput.di.LocalModule_ProvideRoomFactory;
import com.zalrobex.mythroughput.di.LocalModule_ProviderNetworkRepositoryFactory;
import com.zalrobex.mythroughput.di.LocalModule_ProviderThroughputByMinuteDaoFactory;
import com.zalrobex.mythroughput.di.LocalModule_ProviderThroughputDaoFactory;
import com.zalrobex.mythroughput.di.LocalModule_ProviderThroughputLiveDaoFactory;
import com.zalrobex.mythroughput.di.LocalModule_ProviderTrackerManagerFactory;
import com.zalrobex.mythroughput.domain.network.NetworkRepository;
import com.zalrobex.mythroughput.domain.throughput.CheckGoBackUseCase;
import com.zalrobex.mythroughput.domain.throughput.DailyThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughput.MonthlyThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughput.ThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughput.WeeklyThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughputLive.GetThroughputLiveUseCase;
import com.zalrobex.mythroughput.domain.throughputLive.InsertAndDeleteOldThroughputLiveUseCase;
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinuteUseCase;
import com.zalrobex.mythroughput.domain.throughputbyminute.UpdateThroughputByMinuteUseCase;
import com.zalrobex.mythroughput.service.ThroughputController;
import com.zalrobex.mythroughput.service.ThroughputService;
import com.zalrobex.mythroughput.service.ThroughputService_MembersInjector;
import com.zalrobex.mythroughput.tracking.TrackerManager;
import com.zalrobex.mythroughput.ui.MainActivity;
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel;
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel;
import com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel_HiltModules_KeyModule_ProvideFactory;

import java.util.Map;
import java.util.Set;

import n9.t_2;
import n9.v_2;

/**
 * Root of the component tree. Builder makes SingletonCImpl, which hands itself to the
 * ActivityRetainedC and ServiceC builders. Each narrower component keeps references to every wider
 * component it came from.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ja.a_2 applicationContextModule;

    private LocalModule localModule;

    private Builder() {
    }

    public Builder applicationContextModule(ja.a_2 applicationContextModule) {
      this.applicationContextModule = (ja.a_2) la.b_2.b(applicationContextModule);
      return this;
    }

    public Builder localModule(LocalModule localModule) {
      this.localModule = (LocalModule) la.b_2.b(localModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        fa.a_2 fragmentGetContextFixModule) {
      // The module is passed to la.b_2.b and then dropped; the builder keeps no field for it.
      la.b_2.b(fragmentGetContextFixModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      la.b_2.a(applicationContextModule, ja.a_2.class);
      // localModule is optional and falls back to a new LocalModule. applicationContextModule has
      // no fallback and is handed to la.b_2.a with its class before the component is built.
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      return new SingletonCImpl(applicationContextModule, localModule);
    }
  }

  public static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  public static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = (Service) la.b_2.b(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      la.b_2.a(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  public static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = (View) la.b_2.b(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      la.b_2.a(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  public static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = (Fragment) la.b_2.b(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      la.b_2.a(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  public static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = (View) la.b_2.b(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      la.b_2.a(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  public static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = (Activity) la.b_2.b(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      la.b_2.a(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  public static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private da.c_2 viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = (SavedStateHandle) la.b_2.b(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(da.c_2 viewModelLifecycle) {
      this.viewModelLifecycle = (da.c_2) la.b_2.b(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both the SavedStateHandle and the lifecycle must be set before build(); each is handed to
      // la.b_2.a with its class.
      la.b_2.a(savedStateHandle, SavedStateHandle.class);
      la.b_2.a(viewModelLifecycle, da.c_2.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  public static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  public static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public ha.g_2 viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public ia.a_2.b_2 getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's view model keys and builder instead of having their own.
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  public static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  public static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public ha.c_2 fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ha.e_2 viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ha.f_2 getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public Set<String> getViewModelKeys() {
      // The same two view models must appear both here and in ViewModelCImpl.getHiltViewModelMap.
      // Each key comes from that view model's KeyModule factory.
      return v_2.t(DataUsageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), WelcomeViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ia.a_2.b_2 getHiltInternalFactoryFactory() {
      // Each call gets its own ViewModelCBuilder, bound to this activity's retained component.
      return ia.b_2.a(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }
  }

  public static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private ma.a_2 provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Id 0 is the only case handled by SwitchingProvider.get below.
      this.provideActivityRetainedLifecycleProvider = la.a_2.a(new SwitchingProvider<da.a_2>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ha.a_2 activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public da.a_2 getActivityRetainedLifecycle() {
      return (da.a_2) provideActivityRetainedLifecycleProvider.get();
    }

    public static final class SwitchingProvider<T> implements ma.a_2 {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) dagger.hilt.android.internal.managers.c_2.a();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ma.a_2 dataUsageViewModelProvider;

    private ma.a_2 welcomeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        da.c_2 viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    private DailyThroughputUseCase dailyThroughputUseCase() {
      return new DailyThroughputUseCase(throughputRepository());
    }

    /**
     * Each call makes a new repository, so every use case in this component gets its own
     * ThroughputRepository and data source. All of them share the singleton DAO providers.
     */
    private ThroughputRepository throughputRepository() {
      return new ThroughputRepository(throughputLocalDataSource());
    }

    private ThroughputLocalDataSource throughputLocalDataSource() {
      // Each call creates a new ThroughputLocalDataSource; only the three DAOs come from the
      // singleton component's providers.
      return new ThroughputLocalDataSource((ThroughputDao) singletonCImpl.providerThroughputDaoProvider.get(), (ThroughputLiveDao) singletonCImpl.providerThroughputLiveDaoProvider.get(), (ThroughputByMinuteDao) singletonCImpl.providerThroughputByMinuteDaoProvider.get());
    }

    private WeeklyThroughputUseCase weeklyThroughputUseCase() {
      return new WeeklyThroughputUseCase(throughputRepository());
    }

    private MonthlyThroughputUseCase monthlyThroughputUseCase() {
      return new MonthlyThroughputUseCase(throughputRepository());
    }

    private GetThroughputLiveUseCase getThroughputLiveUseCase() {
      return new GetThroughputLiveUseCase(throughputRepository());
    }

    private CheckGoBackUseCase checkGoBackUseCase() {
      return new CheckGoBackUseCase(throughputRepository());
    }

    private ThroughputByMinuteUseCase throughputByMinuteUseCase() {
      return new ThroughputByMinuteUseCase(throughputRepository());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final da.c_2 viewModelLifecycleParam) {
      // Ids 0 and 1 must match the cases in SwitchingProvider.get below. getHiltViewModelMap pairs
      // each of these providers with its view model's class name.
      this.dataUsageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.welcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
    }

    @Override
    public Map<String, ma.a_2> getHiltViewModelMap() {
      // Keys are the fully qualified view model class names, each paired with the provider set up
      // in initialize.
      return t_2.l("com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel", dataUsageViewModelProvider, "com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel", welcomeViewModelProvider);
    }

    public static final class SwitchingProvider<T> implements ma.a_2 {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel 
          // Every get() constructs a new view model with new use cases. These providers are stored
          // without going through la.a_2.a, unlike the ones in SingletonCImpl and
          // ActivityRetainedCImpl.
          return (T) new DataUsageViewModel(viewModelCImpl.dailyThroughputUseCase(), viewModelCImpl.weeklyThroughputUseCase(), viewModelCImpl.monthlyThroughputUseCase(), viewModelCImpl.getThroughputLiveUseCase(), viewModelCImpl.checkGoBackUseCase(), viewModelCImpl.throughputByMinuteUseCase(), (TrackerManager) singletonCImpl.providerTrackerManagerProvider.get(), ja.b_2.a(singletonCImpl.applicationContextModule), (ResourcesProvider) singletonCImpl.resourcesProvider.get());

          case 1: // com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel 
          return (T) new WelcomeViewModel(ja.b_2.a(singletonCImpl.applicationContextModule));

          default: throw new AssertionError(id);
        }
      }
    }
  }

  public static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectThroughputService(ThroughputService throughputService) {
      injectThroughputService2(throughputService);
    }

    /**
     * The controller and the service both take NetworkRepository from the same singleton field.
     * The controller's three use cases each build a separate ThroughputRepository.
     */
    private ThroughputService injectThroughputService2(ThroughputService instance) {
      ThroughputService_MembersInjector.injectThroughputController(instance, throughputController());
      ThroughputService_MembersInjector.injectNetworkRepository(instance, (NetworkRepository) singletonCImpl.providerNetworkRepositoryProvider.get());
      return instance;
    }

    private ThroughputController throughputController() {
      return new ThroughputController(ja.b_2.a(singletonCImpl.applicationContextModule), throughputUseCase(), (NetworkRepository) singletonCImpl.providerNetworkRepositoryProvider.get(), insertAndDeleteOldThroughputLiveUseCase(), updateThroughputByMinuteUseCase());
    }

    private ThroughputUseCase throughputUseCase() {
      return new ThroughputUseCase(throughputRepository());
    }

    /**
     * Each call makes a new repository and data source, as in ViewModelCImpl; only the DAOs are
     * shared through the singleton providers.
     */
    private ThroughputRepository throughputRepository() {
      return new ThroughputRepository(throughputLocalDataSource());
    }

    private ThroughputLocalDataSource throughputLocalDataSource() {
      return new ThroughputLocalDataSource((ThroughputDao) singletonCImpl.providerThroughputDaoProvider.get(), (ThroughputLiveDao) singletonCImpl.providerThroughputLiveDaoProvider.get(), (ThroughputByMinuteDao) singletonCImpl.providerThroughputByMinuteDaoProvider.get());
    }

    private InsertAndDeleteOldThroughputLiveUseCase insertAndDeleteOldThroughputLiveUseCase() {
      return new InsertAndDeleteOldThroughputLiveUseCase(throughputRepository());
    }

    private UpdateThroughputByMinuteUseCase updateThroughputByMinuteUseCase() {
      return new UpdateThroughputByMinuteUseCase(throughputRepository());
    }
  }

  public static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ja.a_2 applicationContextModule;

    private final LocalModule localModule;

    /**
     * Self-reference passed to child builders and to each SwitchingProvider, so nested components
     * can reach the singleton providers.
     */
    private final SingletonCImpl singletonCImpl = this;

    private ma.a_2 provideRoomProvider;

    private ma.a_2 providerThroughputDaoProvider;

    private ma.a_2 provideMemoryRoomProvider;

    private ma.a_2 providerThroughputLiveDaoProvider;

    private ma.a_2 providerThroughputByMinuteDaoProvider;

    private ma.a_2 providerTrackerManagerProvider;

    private ma.a_2 resourcesProvider;

    private ma.a_2 providerNetworkRepositoryProvider;

    private SingletonCImpl(ja.a_2 applicationContextModuleParam,
        LocalModule localModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.localModule = localModuleParam;
      initialize(applicationContextModuleParam, localModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ja.a_2 applicationContextModuleParam,
        final LocalModule localModuleParam) {
      // Ids are the case labels in SwitchingProvider.get and do not follow field order. For
      // example, the DAO at id 0 reads provideRoomProvider (id 1), and the live DAO at id 2 reads
      // provideMemoryRoomProvider (id 3). Those fields are read only when get() runs, so every
      // field here must be assigned before any provider is asked for a value; a get() call made
      // partway through this method could read a field that is still null.
      this.provideRoomProvider = la.a_2.a(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
      this.providerThroughputDaoProvider = la.a_2.a(new SwitchingProvider<ThroughputDao>(singletonCImpl, 0));
      this.provideMemoryRoomProvider = la.a_2.a(new SwitchingProvider<AppMemoryDatabase>(singletonCImpl, 3));
      this.providerThroughputLiveDaoProvider = la.a_2.a(new SwitchingProvider<ThroughputLiveDao>(singletonCImpl, 2));
      this.providerThroughputByMinuteDaoProvider = la.a_2.a(new SwitchingProvider<ThroughputByMinuteDao>(singletonCImpl, 4));
      this.providerTrackerManagerProvider = la.a_2.a(new SwitchingProvider<TrackerManager>(singletonCImpl, 5));
      this.resourcesProvider = la.a_2.a(new SwitchingProvider<ResourcesProvider>(singletonCImpl, 6));
      this.providerNetworkRepositoryProvider = la.a_2.a(new SwitchingProvider<NetworkRepository>(singletonCImpl, 7));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return v_2.p();
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public ha.d_2 serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public ha.b_2 retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    public static final class SwitchingProvider<T> implements ma.a_2 {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.zalrobex.mythroughput.data.dao.ThroughputDao 
          // ThroughputDao and ThroughputByMinuteDao (case 4) are both built from the same
          // provideRoomProvider field, while ThroughputLiveDao reads provideMemoryRoomProvider.
          // Moving a DAO to the other database means changing which field it reads here.
          return (T) LocalModule_ProviderThroughputDaoFactory.providerThroughputDao(singletonCImpl.localModule, (AppDatabase) singletonCImpl.provideRoomProvider.get());

          case 1: // com.zalrobex.mythroughput.data.AppDatabase 
          return (T) LocalModule_ProvideRoomFactory.provideRoom(singletonCImpl.localModule, ja.b_2.a(singletonCImpl.applicationContextModule));

          case 2: // com.zalrobex.mythroughput.data.dao.ThroughputLiveDao 
          return (T) LocalModule_ProviderThroughputLiveDaoFactory.providerThroughputLiveDao(singletonCImpl.localModule, (AppMemoryDatabase) singletonCImpl.provideMemoryRoomProvider.get());

          case 3: // com.zalrobex.mythroughput.data.AppMemoryDatabase 
          return (T) LocalModule_ProvideMemoryRoomFactory.provideMemoryRoom(singletonCImpl.localModule, ja.b_2.a(singletonCImpl.applicationContextModule));

          case 4: // com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao 
          return (T) LocalModule_ProviderThroughputByMinuteDaoFactory.providerThroughputByMinuteDao(singletonCImpl.localModule, (AppDatabase) singletonCImpl.provideRoomProvider.get());

          case 5: // com.zalrobex.mythroughput.tracking.TrackerManager 
          return (T) LocalModule_ProviderTrackerManagerFactory.providerTrackerManager(singletonCImpl.localModule, ja.b_2.a(singletonCImpl.applicationContextModule));

          case 6: // com.zalrobex.mythroughput.commons.ResourcesProvider 
          // ResourcesProvider is built directly from the application context rather than through
          // LocalModule.
          return (T) new ResourcesProvider(ja.b_2.a(singletonCImpl.applicationContextModule));

          case 7: // com.zalrobex.mythroughput.domain.network.NetworkRepository 
          return (T) LocalModule_ProviderNetworkRepositoryFactory.providerNetworkRepository(singletonCImpl.localModule, ja.b_2.a(singletonCImpl.applicationContextModule));

          // An id outside 0 to 7 has no case, so a provider built with such an id fails on its
          // first get(), not when it is constructed.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
