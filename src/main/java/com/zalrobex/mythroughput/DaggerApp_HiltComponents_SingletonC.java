/*
 * Wires the app's dependency graph: databases, DAOs, use cases, view models and the service's
 * collaborators. It does this through nested component implementations that each create the next
 * level down. The singleton component makes service and activity-retained components, the
 * activity-retained component makes activity and view-model components, and the activity component
 * makes fragment and view components. Each component keeps references to its ancestors so child
 * bindings can reach the shared providers in SingletonCImpl. Objects come from SwitchingProvider
 * classes whose integer id picks the factory to run; a DoubleCheck wrapper keeps one instance per
 * component, while unwrapped providers and private factory methods build a new object on every
 * call.
 */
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

import androidx.lifecycle.ViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.LazyClassKeyMap;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Only builder() reaches this class from outside; the outer class holds no state of its own and
 * serves as a namespace for the builders and component implementations.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a fresh Builder, and each built SingletonCImpl installs its own DoubleCheck
   * wrappers, so two built graphs do not share cached singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Required: build() hands it to checkBuilderRequirement, and every context-dependent binding
     * later reads the application context from it.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional: build() replaces a null value with a new LocalModule, and the same instance is
     * passed to every LocalModule factory call in SingletonCImpl.SwitchingProvider.
     */
    private LocalModule localModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // Passing null fails at this setter through checkNotNull, so a bad argument is reported here
      // rather than later in build().
      this.applicationContextModule = (ApplicationContextModule) Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder localModule(LocalModule localModule) {
      this.localModule = (LocalModule) Preconditions.checkNotNull(localModule);
      return this;
    }

    /**
     * @deprecated An instance of this module is not used in the component.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule fragmentGetContextFixModule) {
      // The module is passed to Preconditions.checkNotNull and then dropped; the builder keeps no field for it.
      Preconditions.checkNotNull(fragmentGetContextFixModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // localModule is optional and falls back to a new LocalModule. applicationContextModule has
      // no fallback and is handed to Preconditions.checkBuilderRequirement with its class before the component is built.
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      // No binding is created yet; the SingletonCImpl constructor only installs lazy providers, so
      // databases and repositories are built on first use.
      return new SingletonCImpl(applicationContextModule, localModule);
    }
  }

  /**
   * Obtained from SingletonCImpl.retainedComponentBuilder(); build() needs a
   * SavedStateHandleHolder set first, and the resulting component is constructed with only its
   * singleton parent.
   */
  public static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Fails through checkBuilderRequirement if savedStateHandleHolder() was never called on this
      // builder.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Obtained from SingletonCImpl.serviceComponentBuilder(); the service must be set before
   * build(), and the new ServiceCImpl gets the singleton parent so it can reach the shared DAO and
   * network providers.
   */
  public static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = (Service) Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Created by FragmentCImpl with the full ancestor chain (singleton, retained, activity,
   * fragment), and it passes all four on to the component it builds.
   */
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
      this.view = (View) Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // A view is required; building without calling view() first fails here.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Obtained from ActivityCImpl.fragmentComponentBuilder(); carries the singleton, retained and
   * activity ancestors down to the fragment component.
   */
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
      this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Obtained from ActivityCImpl.viewComponentBuilder(); unlike ViewWithFragmentCBuilder it has no
   * fragment parent, so the view component hangs directly under the activity.
   */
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
      this.view = (View) Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Obtained from ActivityRetainedCImpl.activityComponentBuilder(); an activity must be set before
   * build().
   */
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
      this.activity = (Activity) Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Parented by the activity-retained component rather than the activity component, so view models
   * built through it can reach only singleton and retained-scope objects. ActivityCImpl creates a
   * new one on every getHiltInternalFactoryFactory() call.
   */
  public static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both the SavedStateHandle and the lifecycle must be set before build(); each is handed to
      // Preconditions.checkBuilderRequirement with its class.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // The handle and lifecycle are passed to the constructor, which forwards them to
      // initialize().
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Leaf of the fragment branch: it offers no child builders or bindings and only keeps references
   * to its four ancestors.
   */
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

  /**
   * Middle of the fragment branch: it creates view-with-fragment components and borrows view-model
   * creation from its activity component.
   */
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
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the parent, together with the ancestors it already
      // holds.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating gives a fragment the same view-model key set and the same retained parent as
      // its activity; each call still builds a new factory inside ActivityCImpl.
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  /**
   * Leaf of the activity's view branch, holding only its ancestors.
   */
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

  /**
   * Activity-level component: it creates fragment, view and view-model builders and the factory
   * the activity uses to create view models.
   */
  public static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * The body is empty, so injecting MainActivity sets nothing on the instance.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new builder that carries this activity component as the parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // The map holds exactly two entries, one per view model (DataUsageViewModel and
      // WelcomeViewModel), each with the value true, and wraps them in LazyClassKeyMap so lookups
      // are by Class.
      return LazyClassKeyMap.of(ImmutableMap.of(DataUsageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true, WelcomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), true));
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call rebuilds the key map and creates a new ViewModelCBuilder, so nothing is cached
      // between calls; every view model that factory creates gets a component whose parent is this
      // activity's retained component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }
  }

  /**
   * Retained component that sits between the singleton and each activity, and owns the
   * activity-retained lifecycle object.
   */
  public static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference that lets initialize() and activityComponentBuilder() hand this component to
     * the nested SwitchingProvider and to child builders.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Raw Provider holding a DoubleCheck wrapper, so getActivityRetainedLifecycle() returns the
     * same lifecycle object for the whole life of this component.
     */
    private Provider provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Runs after singletonCImpl is assigned; called earlier, the SwitchingProvider would capture
      // a null singleton reference.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast is needed because the field is a raw Provider; the first call runs the factory,
      // and later calls return the cached object.
      return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Has a single case: id 0 yields the ActivityRetainedLifecycle.
     */
    public static final class SwitchingProvider<T> implements Provider {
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
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // An id with no matching case throws AssertionError carrying that id, so a provider
          // created with a wrong id fails on its first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * View-model component: it builds DataUsageViewModel and WelcomeViewModel on request and keeps
   * the view-model map that the factory from ActivityCImpl reads.
   */
  public static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Plain SwitchingProvider with id 0, not wrapped in DoubleCheck, so every get() builds a new
     * DataUsageViewModel.
     */
    private Provider dataUsageViewModelProvider;

    /**
     * Plain SwitchingProvider with id 1, so every get() builds a new WelcomeViewModel.
     */
    private Provider welcomeViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Like the other use-case methods here, it builds a whole new chain on each call: use case,
     * then ThroughputRepository, then ThroughputLocalDataSource. Only the DAOs underneath come
     * from shared singleton providers.
     */
    private DailyThroughputUseCase dailyThroughputUseCase() {
      return new DailyThroughputUseCase(throughputRepository());
    }

    /**
     * A new repository on every call. For example, one DataUsageViewModel gets six use cases, so
     * six repositories and six local data sources, all sitting on the same three DAO objects.
     */
    private ThroughputRepository throughputRepository() {
      return new ThroughputRepository(throughputLocalDataSource());
    }

    private ThroughputLocalDataSource throughputLocalDataSource() {
      // The three DAO providers are DoubleCheck-wrapped in SingletonCImpl, so every data source
      // built here and in ServiceCImpl shares the same DAO instances. The first such call also
      // triggers creation of both databases.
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
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The ids 0 and 1 must match the cases in SwitchingProvider.get(); swapping them would hand
      // out the wrong view model type for each key.
      this.dataUsageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.welcomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class-name strings that LazyClassKeyMap matches against Class
      // keys, so they must equal the view model classes' actual names for a lookup to find its
      // provider.
      return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>of("com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel", dataUsageViewModelProvider, "com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel", welcomeViewModelProvider));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Empty map: neither view model here is created through an assisted factory.
      return ImmutableMap.of();
    }

    /**
     * Builds view models by id, pulling use cases from the enclosing ViewModelCImpl and shared
     * objects from SingletonCImpl.
     */
    public static final class SwitchingProvider<T> implements Provider {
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
        // Each case calls its constructor with arguments resolved at get() time, so singleton
        // dependencies such as TrackerManager are created the first time a view model needs them.
        switch (id) {
          case 0: // com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel 
          // Every get() constructs a new view model with new use cases. These providers are stored
          // without going through DoubleCheck.provider, unlike the ones in SingletonCImpl and
          // ActivityRetainedCImpl.
          return (T) new DataUsageViewModel(viewModelCImpl.dailyThroughputUseCase(), viewModelCImpl.weeklyThroughputUseCase(), viewModelCImpl.monthlyThroughputUseCase(), viewModelCImpl.getThroughputLiveUseCase(), viewModelCImpl.checkGoBackUseCase(), viewModelCImpl.throughputByMinuteUseCase(), (TrackerManager) singletonCImpl.providerTrackerManagerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), (ResourcesProvider) singletonCImpl.resourcesProvider.get());

          case 1: // com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel 
          // WelcomeViewModel takes only the application context, read from the singleton
          // component's ApplicationContextModule.
          return (T) new WelcomeViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for an id other than 0 or 1, and throws AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service-level component: it fills the ThroughputService's fields with a new
   * ThroughputController and the shared NetworkRepository.
   */
  public static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectThroughputService(ThroughputService throughputService) {
      // Delegates to injectThroughputService2; that method's return value is the same instance
      // that was passed in, so discarding it loses nothing.
      injectThroughputService2(throughputService);
    }

    private ThroughputService injectThroughputService2(ThroughputService instance) {
      // The controller is built first, then the network repository is set. Both get the same
      // NetworkRepository object, because providerNetworkRepositoryProvider is
      // DoubleCheck-wrapped.
      ThroughputService_MembersInjector.injectThroughputController(instance, throughputController());
      ThroughputService_MembersInjector.injectNetworkRepository(instance, (NetworkRepository) singletonCImpl.providerNetworkRepositoryProvider.get());
      return instance;
    }

    private ThroughputController throughputController() {
      // Each call builds a new controller with three new use cases. Each of those builds its own
      // repository, so one injection creates three ThroughputRepository objects over the shared
      // DAOs.
      return new ThroughputController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), throughputUseCase(), (NetworkRepository) singletonCImpl.providerNetworkRepositoryProvider.get(), insertAndDeleteOldThroughputLiveUseCase(), updateThroughputByMinuteUseCase());
    }

    private ThroughputUseCase throughputUseCase() {
      return new ThroughputUseCase(throughputRepository());
    }

    /**
     * A new repository on each call, mirroring the method of the same name in ViewModelCImpl; only
     * the DAOs beneath it are shared.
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

  /**
   * Root component: it owns the two modules and the DoubleCheck-wrapped providers for the
   * databases, DAOs, tracker, resources and network repository, and creates service and retained
   * components.
   */
  public static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final LocalModule localModule;

    /**
     * Self-reference passed to every SwitchingProvider and child builder, so each of them can read
     * this component's provider fields inside get().
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Caches the AppDatabase (SwitchingProvider id 1), which both the ThroughputDao and
     * ThroughputByMinuteDao providers read.
     */
    private Provider provideRoomProvider;

    private Provider providerThroughputDaoProvider;

    /**
     * Caches the AppMemoryDatabase (id 3), read only by the ThroughputLiveDao provider.
     */
    private Provider provideMemoryRoomProvider;

    private Provider providerThroughputLiveDaoProvider;

    private Provider providerThroughputByMinuteDaoProvider;

    /**
     * Each of these raw Provider fields holds a DoubleCheck wrapper, so its object is created on
     * the first get() and reused for the component's lifetime.
     */
    private Provider providerTrackerManagerProvider;

    private Provider resourcesProvider;

    private Provider providerNetworkRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        LocalModule localModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.localModule = localModuleParam;
      // Only installs providers; no database, DAO or repository exists until some get() is first
      // called.
      initialize(applicationContextModuleParam, localModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final LocalModule localModuleParam) {
      // The ids do not follow field order (AppDatabase is 1, ThroughputDao is 0), so each field
      // must be paired with the id whose case returns its type. The order of these assignments
      // does not matter, because a SwitchingProvider reads sibling provider fields only inside
      // get().
      this.provideRoomProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 1));
      this.providerThroughputDaoProvider = DoubleCheck.provider(new SwitchingProvider<ThroughputDao>(singletonCImpl, 0));
      this.provideMemoryRoomProvider = DoubleCheck.provider(new SwitchingProvider<AppMemoryDatabase>(singletonCImpl, 3));
      this.providerThroughputLiveDaoProvider = DoubleCheck.provider(new SwitchingProvider<ThroughputLiveDao>(singletonCImpl, 2));
      this.providerThroughputByMinuteDaoProvider = DoubleCheck.provider(new SwitchingProvider<ThroughputByMinuteDao>(singletonCImpl, 4));
      this.providerTrackerManagerProvider = DoubleCheck.provider(new SwitchingProvider<TrackerManager>(singletonCImpl, 5));
      this.resourcesProvider = DoubleCheck.provider(new SwitchingProvider<ResourcesProvider>(singletonCImpl, 6));
      this.providerNetworkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<NetworkRepository>(singletonCImpl, 7));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set, because no binding in this graph adds a value to it.
      return ImmutableSet.of();
    }

    @Override
    public void injectApp(App app) {
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new builder whose service component shares this singleton's providers.
      return new ServiceCBuilder(singletonCImpl);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Builds singleton-scoped objects by id; the DoubleCheck wrappers in initialize() make each
     * case run at most once per component.
     */
    public static final class SwitchingProvider<T> implements Provider {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Trace of a first providerThroughputDaoProvider.get(): DoubleCheck runs case 0, which
        // calls provideRoomProvider.get(). That runs case 1, builds the AppDatabase from the
        // context and caches it, and then the ThroughputDao is made and cached. A later case 4
        // reuses the cached AppDatabase.
        switch (id) {
          case 0: // com.zalrobex.mythroughput.data.dao.ThroughputDao 
          return (T) LocalModule_ProviderThroughputDaoFactory.providerThroughputDao(singletonCImpl.localModule, (AppDatabase) singletonCImpl.provideRoomProvider.get());

          case 1: // com.zalrobex.mythroughput.data.AppDatabase 
          return (T) LocalModule_ProvideRoomFactory.provideRoom(singletonCImpl.localModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.zalrobex.mythroughput.data.dao.ThroughputLiveDao 
          // The live DAO comes from the memory database (case 3), not from the AppDatabase used by
          // cases 0 and 4.
          return (T) LocalModule_ProviderThroughputLiveDaoFactory.providerThroughputLiveDao(singletonCImpl.localModule, (AppMemoryDatabase) singletonCImpl.provideMemoryRoomProvider.get());

          case 3: // com.zalrobex.mythroughput.data.AppMemoryDatabase 
          return (T) LocalModule_ProvideMemoryRoomFactory.provideMemoryRoom(singletonCImpl.localModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao 
          return (T) LocalModule_ProviderThroughputByMinuteDaoFactory.providerThroughputByMinuteDao(singletonCImpl.localModule, (AppDatabase) singletonCImpl.provideRoomProvider.get());

          case 5: // com.zalrobex.mythroughput.tracking.TrackerManager 
          // TrackerManager, like the network repository in case 7, is built by LocalModule from
          // the application context alone.
          return (T) LocalModule_ProviderTrackerManagerFactory.providerTrackerManager(singletonCImpl.localModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 6: // com.zalrobex.mythroughput.commons.ResourcesProvider 
          // ResourcesProvider is constructed directly with the application context rather than
          // through LocalModule.
          return (T) new ResourcesProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.zalrobex.mythroughput.domain.network.NetworkRepository 
          return (T) LocalModule_ProviderNetworkRepositoryFactory.providerNetworkRepository(singletonCImpl.localModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Reached only for an id other than 0 through 7, and throws AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
