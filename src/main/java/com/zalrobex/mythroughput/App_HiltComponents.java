/*
 * Groups the abstract component types of a Hilt dependency graph, one nested class per scope, each
 * with a Builder interface that creates it. Parents reach children only through the builder
 * accessors they declare. SingletonC hands out builders for ActivityRetainedC and ServiceC, and
 * ActivityRetainedC hands out ActivityC's builder. ActivityC hands out builders for FragmentC,
 * ViewC and ViewModelC, and FragmentC hands out ViewWithFragmentC's. Three components also
 * implement the injector interfaces for App, MainActivity and ThroughputService, so a holder can
 * cast the component and inject the matching object. The trailing BuilderModule interfaces pair
 * each nested Builder with the library's general builder type.
 */
package com.zalrobex.mythroughput;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.zalrobex.mythroughput.service.ThroughputService_GeneratedInjector;
import com.zalrobex.mythroughput.ui.MainActivity_GeneratedInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;
import java.util.Set;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

public final class App_HiltComponents {
    /**
     * The private constructor keeps the outer class a pure namespace that cannot be instantiated
     * from outside.
     */
    private App_HiltComponents() {
    }

    /**
     * Component for views inside a fragment; its Builder takes the View and comes from
     * FragmentC.viewWithFragmentComponentBuilder.
     */
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        public interface Builder extends ViewWithFragmentComponentBuilder {
            ViewWithFragmentComponent build();

            ViewWithFragmentComponentBuilder view(View view);
        }
    }

    /**
     * Fragment-level component; its Builder receives the Fragment through fragment, then build
     * returns the component.
     */
    public abstract static class FragmentC implements FragmentComponent, GeneratedComponent {
        public interface Builder extends FragmentComponentBuilder {
            FragmentComponent build();

            FragmentComponentBuilder fragment(Fragment fragment);
        }

        /**
         * Lets a fragment start child components for the views inside it.
         */
        public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

        /**
         * Fragment-level access to the view-model factory support, matching the same accessor on
         * ActivityC.
         */
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();
    }

    /**
     * Component for views not tied to a fragment; it is built from ActivityC.viewComponentBuilder
     * with the View as input.
     */
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        public interface Builder extends ViewComponentBuilder {
            ViewComponent build();

            ViewComponentBuilder view(View view);
        }
    }

    /**
     * View-model component; its Builder takes both a SavedStateHandle and a ViewModelLifecycle. As
     * a ViewModelFactoriesEntryPoint, it exposes the provider map that HiltViewModelFactory reads.
     */
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        public interface Builder extends ViewModelComponentBuilder {
            @Override
            ViewModelComponent build();

            @Override
            ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

            @Override
            ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle);
        }

        /**
         * Raw Map of view-model providers that HiltViewModelFactory consults when it creates a
         * view model.
         */
        @Override
        public abstract Map getHiltViewModelMap();
    }

    /**
     * Activity component; implementing MainActivity_GeneratedInjector makes it the object that
     * injects MainActivity. Its entry points let the library build view-model factories from it.
     */
    public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            GeneratedComponent {
        public interface Builder extends ActivityComponentBuilder {
            @Override
            ActivityComponentBuilder activity(Activity activity);

            @Override
            ActivityComponent build();
        }

        /**
         * View-model classes available to this activity, each key mapped to a Boolean.
         */
        public abstract Map<Class<?>, Boolean> getViewModelKeys();

        /**
         * ViewModelC instances start from this builder, which makes them children of the activity
         * component.
         */
        public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

        public abstract FragmentComponentBuilder fragmentComponentBuilder();

        @Override
        public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

        public abstract ViewComponentBuilder viewComponentBuilder();
    }

    /**
     * Component retained across an activity's configuration changes; it creates ActivityC through
     * activityComponentBuilder and exposes its lifecycle so that retained objects can be released.
     */
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
        public interface Builder extends ActivityRetainedComponentBuilder {
            @Override
            ActivityRetainedComponent build();
        }

        @Override
        public abstract ActivityComponentBuilder activityComponentBuilder();

        @Override
        public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();
    }

    /**
     * Service component; by implementing ThroughputService_GeneratedInjector it injects
     * ThroughputService, and its Builder takes the Service instance.
     */
    public abstract static class ServiceC implements ThroughputService_GeneratedInjector, ServiceComponent, GeneratedComponent {
        public interface Builder extends ServiceComponentBuilder {
            @Override
            ServiceComponent build();

            @Override
            ServiceComponentBuilder service(Service service);
        }
    }

    /**
     * Application-wide root; Hilt_App casts the built component to App_GeneratedInjector, which
     * this class implements. Its two entry points give the library the retained-activity and
     * service builders.
     */
    public abstract static class SingletonC implements App_GeneratedInjector, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
        public abstract Set getDisableFragmentGetContextFix();

        @Override
        public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

        @Override
        public abstract ServiceComponentBuilder serviceComponentBuilder();
    }

    /**
     * Each BuilderModule interface declares one bind method from a nested Builder to the library's
     * general builder type of the same scope.
     */
    public interface ViewWithFragmentCBuilderModule {
        ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
    }

    public interface FragmentCBuilderModule {
        FragmentComponentBuilder bind(FragmentC.Builder builder);
    }

    public interface ViewCBuilderModule {
        ViewComponentBuilder bind(ViewC.Builder builder);
    }

    public interface ViewModelCBuilderModule {
        ViewModelComponentBuilder bind(ViewModelC.Builder builder);
    }

    public interface ActivityCBuilderModule {
        ActivityComponentBuilder bind(ActivityC.Builder builder);
    }

    public interface ActivityRetainedCBuilderModule {
        ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
    }

    public interface ServiceCBuilderModule {
        ServiceComponentBuilder bind(ServiceC.Builder builder);
    }
}
