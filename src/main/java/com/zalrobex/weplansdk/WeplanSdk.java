/*
 * Public entry point to the SDK. The static helpers delegate to PowerState.INSTANCE for listeners,
 * the user id, disabling and process or enabled checks. A fluent chain starting at withContext
 * passes through client id and client secret into ClientSecretBuilder, which collects
 * notification, location, country and Android Oreo options. Its enable() persists the policies,
 * broadcasts the notification kind, initializes SdkResourcesController and then starts PowerState
 * with the credentials and callback. Settings groups the user-id and account accessors and the
 * policy writers that enable() relies on.
 */
package com.zalrobex.weplansdk;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.Keep;

import com.zalrobex.sdk.core.broadcast.receiver.SdkReceiver;
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind;
import com.zalrobex.sdk.profile.SdkPartnerProfile;
import com.zalrobex.sdk.stats.resources.SdkResourcesController;
import com.zalrobex.weplansdk.init.WeplanSdkException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

@Keep
public class WeplanSdk {

    public static WeplanSdk INSTANCE = new WeplanSdk();

    /**
     * Entry point to use the sdk
     */
    public static ContextBuilder withContext(Context context) {
        // Each call creates a new builder, so separate chains share nothing except PowerState and
        // whatever is persisted.
        return new ContextBuilder(context);
    }

    /**
     * Entry point to addListener to sdk events
     */
    public static void addSdkInitListener(WeplanSdkCallback callback) {
        // The listener is held by PowerState rather than by any builder, so it stays registered
        // across chains.
        PowerState.INSTANCE.addCallback(callback);
    }

    /**
     * Stop listening SDK events
     */
    public static void removeSdkInitListener(WeplanSdkCallback callback) {
        PowerState.INSTANCE.removeCallback(callback);
    }

    /**
     * Obtains the app user unique identifier
     */
    public static String getUserId(Context context) {
        // Returns the same value as ContextBuilder.getUserId() and Settings.Id.getUserId(), since
        // all three make this call.
        return PowerState.INSTANCE.userKey(context);
    }

    public static void disable(Context context) {
        // Performs the same call as ContextBuilder.disable().
        PowerState.INSTANCE.disable(context);
    }

    public static boolean isSdkProcess(Context context) {
        // Passing false lets the Sdk run even with a custom Application class (see PowerState).
        return PowerState.INSTANCE.isSdkProcess(context, false);
    }

    public static boolean isEnabled(Context context) {
        // Reads the state from PowerState on every call; nothing is cached here.
        return PowerState.INSTANCE.isSdkEnabled(context);
    }

    /**
     * Stores no kind of its own. Each call sends a broadcast through SdkReceiver.SdkBroadcaster,
     * using the context given at construction.
     */
    public static class NotificationController implements NotificationKindTarget {

        private final Context context;

        public NotificationController(Context context) {
            this.context = context;
        }

        @Override
        public void setNotificationKind(SdkNotificationKind sdkNotificationKind) {
            SdkReceiver.SdkBroadcaster.sendNotificationKind(context, sdkNotificationKind);
        }
    }

    @Keep
    public static class ContextBuilder {
        private final Context context;

        public ContextBuilder(Context context) {
            this.context = context;
        }

        /**
         * Entry point to initialize the Weplan SDK
         *
         * @param clientId Used to configure the Sdk
         */
        public ClientIdBuilder withClientId(String clientId) {
            // The id is passed through unchanged; no null or empty check is made here.
            return new ClientIdBuilder(context, clientId);
        }

        public void disable() {
            PowerState.INSTANCE.disable(context);
        }

        public String getUserId() {
            return PowerState.INSTANCE.userKey(context);
        }
    }


    @Keep
    public static class ClientIdBuilder {
        private final Context context;
        private final String clientId;

        public ClientIdBuilder(Context context, String clientId) {
            this.context = context;
            this.clientId = clientId;
        }

        /**
         * @param clientSecret Used to configure the Sdk
         */
        public SdkBuilder withClientSecret(String clientSecret) {
            // The declared SdkBuilder return type hides the concrete ClientSecretBuilder, so only
            // SdkBuilder's methods are reachable from here.
            return new ClientSecretBuilder(context, clientId, clientSecret);
        }
    }

    @Keep
    public static class ClientSecretBuilder implements InternalSdkBuilder, NotificationDefaultEnabler, NotificationCustomTitleEnabler, NotificationCustomBodyEnabler, NotificationCustomIconEnabler {

        private final Context context;
        private final String clientId;
        private final String clientSecret;
        /**
         * No-op default, so enable() has a callback to register when listening(...) is never
         * called.
         */
        private WeplanSdkCallback callback = new WeplanSdkCallback() {

            @Override
            public void onSdkError(WeplanSdkException error) {
                // Nothing to be done in default WeplanSdkCallback.onSdkError
            }

            @Override
            public void onSdkInit() {
                // Nothing to be done in default WeplanSdkCallback.onSdkInit
            }
        };
        /**
         * Starting notification kind, kept when no notification method is called.
         */
        private SdkNotificationKind sdkNotificationKind = PowerState.INSTANCE.defaultNotificationKind();
        private List<String> limitedCountryIsoList;
        /**
         * Title and body are read only when withIcon or withCoverageIcon builds the kind, so they
         * must be set before that call.
         */
        private String notificationTitle = "";
        private String notificationBody = "";
        /**
         * Gates the country write in enable(). Without withLimitedCountries or
         * withoutLimitedCountries, the list read from the profile below is never saved.
         */
        private Boolean countryLimitModified = false;
        /**
         * False unless allowingAndroidOreo() is called; enable() always saves this value.
         */
        private Boolean allowAndroidOreo = false;
        private Boolean locationPolicyAllowAll;

        {
            // Instance initializer that runs before the constructor body. The location and country
            // defaults come from SdkPartnerProfile when the builder is created.
            locationPolicyAllowAll = SdkPartnerProfile.INSTANCE.isLocationLessInitEnabled();
            limitedCountryIsoList = SdkPartnerProfile.INSTANCE.getLimitedCountryIsoList();
        }

        public ClientSecretBuilder(Context context, String clientId, String clientSecret) {
            super();
            this.context = context;
            this.clientId = clientId;
            this.clientSecret = clientSecret;
        }

        @Override
        public NotificationCustomTitleEnabler showingCustomNotification() {
            return this;
        }

        @Override
        public SdkBuilder withIcon(int imageRes) {
            // Copies the title and body current at this call; a later withTitle no longer changes
            // the built kind.
            this.sdkNotificationKind = new SdkNotificationKind.Custom(context, imageRes, notificationTitle, notificationBody);

            return this;
        }

        @Override
        public SdkBuilder withCoverageIcon() {
            // Same copy of title and body as withIcon, but no icon resource is taken.
            this.sdkNotificationKind = new SdkNotificationKind.CoverageCustom(notificationTitle, notificationBody);
            return this;
        }

        @Override
        public NotificationDefaultEnabler showingDefaultNotification() {
            return this;
        }

        @Override
        public SdkBuilder ofTypeBackground() {
            this.sdkNotificationKind = SdkNotificationKind.Background.INSTANCE;
            return this;
        }

        @Override
        public SdkBuilder ofTypeCoverageInfo() {
            this.sdkNotificationKind = SdkNotificationKind.CoverageInfo.INSTANCE;
            return this;
        }

        @Override
        public SdkBuilder ofTypeThroughput() {
            this.sdkNotificationKind = SdkNotificationKind.Throughput.INSTANCE;
            return this;
        }

        @Override
        public SdkBuilder withoutNotification() {
            this.sdkNotificationKind = SdkNotificationKind.None.INSTANCE;
            return this;
        }

        @Override
        public SdkBuilder showingNotification(SdkNotificationKind notificationKind) {
            // Stored exactly as given, including null.
            this.sdkNotificationKind = notificationKind;
            return this;
        }

        @Override
        public SdkBuilder showingForegroundServiceNotification(int iconResId, Notification notification) {
            // Wraps the caller's icon id and Notification into one kind.
            this.sdkNotificationKind = new SdkNotificationKind.CustomForeground(iconResId, notification);
            return this;
        }

        @Override
        public SdkBuilder withLocationRestriction() {
            // Overrides the profile default read in the initializer.
            locationPolicyAllowAll = false;
            return this;
        }

        @Override
        public SdkBuilder withoutLocationRestriction() {
            locationPolicyAllowAll = true;
            return this;
        }

        @Override
        public SdkBuilder withLimitedCountries(List<String> limitedCountryIsoList) {
            this.countryLimitModified = true;
            // The reference is stored as passed, and enable() hands this same reference to the
            // policy manager.
            this.limitedCountryIsoList = limitedCountryIsoList;
            return this;
        }

        @Override
        public SdkBuilder withoutLimitedCountries() {
            this.countryLimitModified = true;
            // An empty list is still saved, because the flag is set. Calling neither method saves
            // nothing.
            this.limitedCountryIsoList = Collections.emptyList();
            return this;
        }

        @Override
        public SdkBuilder allowingAndroidOreo() {
            allowAndroidOreo = true;
            return this;
        }

        @Override
        public SdkBuilder withoutAndroidOreo() {
            allowAndroidOreo = false;
            return this;
        }

        @Override
        public void enable() {

            // One Init serves all three writes, and each of its setters builds its own
            // CountryPolicyManager.
            Settings.Init init = new Settings.Init(context);

            init.setLocationPolicy(locationPolicyAllowAll);
            init.setAndroidOreoPolicy(allowAndroidOreo);
            // For example, withoutLimitedCountries() saves an empty list here, while skipping both
            // country methods leaves the stored list untouched.
            if (countryLimitModified) {
                init.setCountryIsoListLimit(limitedCountryIsoList);
            }

            new NotificationController(context).setNotificationKind(sdkNotificationKind);

            // The host's on-demand tests (speed test, web, video) and service-state events for the
            // stats screens run in this process; their results reach the SDK through HostKpiReceiver.
            SdkResourcesController.INSTANCE.init(new ServiceStateDetectorProvider(context), new StatsRepositoryProvider(context));

            // The callback current at this moment is registered, so listening(...) must come
            // before enable() to take effect.
            PowerState.INSTANCE
                    .builder(context)
                    .withClientId(clientId)
                    .withClientSecret(clientSecret)
                    .addCallback(callback)
                    .initialize();
        }

        @Override
        public SdkBuilder listening(WeplanSdkCallback newCallback) {
            // Replaces the default no-op rather than adding to it; a builder registers only one
            // callback.
            this.callback = newCallback;
            return this;
        }

        @Override
        public NotificationCustomBodyEnabler withTitle(String title) {
            this.notificationTitle = title;
            return this;
        }

        @Override
        public NotificationCustomIconEnabler withBody(String body) {
            this.notificationBody = body;
            return this;
        }

        @Override
        public NotificationCustomIconEnabler withoutBody() {
            // Gives the same result as the initial empty body, as an explicit step in the chain.
            this.notificationBody = "";
            return this;
        }
    }

    /**
     * Groups account identity access (Id) and policy persistence (Init).
     */
    public static class Settings {

        public static class Id {

            /**
             * Used by getUserId and setAppUserId; getBasicInfo uses its own context parameter
             * instead.
             */
            private final Context context;

            public Id(Context context) {
                this.context = context;
            }

            public String getUserId() {
                return PowerState.INSTANCE.userKey(context);
            }

            public void setAppUserId(String id) {
                // A new AccountManager is created on each call; the UUID overload below does the
                // same.
                new AccountManager(context).setAppUserId(id);
            }

            public void setAppUserId(UUID id) {
                new AccountManager(context).setAppUserId(id);
            }

            public BasicInfo getBasicInfo(Context context) {
                // Reads account info once and wraps it in NewBasicInfo.
                AccountManager.AccountInfo2 accountInfo2 = new AccountManager(context).getAccountInfo(context);
                return new NewBasicInfo(accountInfo2);
            }

            /**
             * Forwards each getter to the wrapped AccountInfo2 with no caching of its own.
             */
            public static class NewBasicInfo implements BasicInfo {

                private final AccountManager.AccountInfo2 accountInfo;

                public NewBasicInfo(AccountManager.AccountInfo2 accountInfo) {
                    super();
                    this.accountInfo = accountInfo;
                }

                @Override
                public int getAccountId() {
                    return accountInfo.getAccountId();
                }

                @Override
                public boolean isActive() {
                    return accountInfo.isActive();
                }

                @Override
                public boolean isRegistered() {
                    return accountInfo.isRegistered();
                }
            }

            public interface BasicInfo {
                int getAccountId();

                boolean isActive();

                boolean isRegistered();
            }
        }

        /**
         * Each setter builds a CountryPolicyManager from the stored context and saves one value.
         */
        public static class Init {

            private final Context context;

            public Init(Context context) {
                super();
                this.context = context;
            }

            public void setLocationPolicy(Boolean value) {
                // The boxed Boolean is passed through as is, null included.
                new CountryPolicyManager(context).saveLocationPolicy(value);
            }

            public void setAndroidOreoPolicy(Boolean value) {
                new CountryPolicyManager(context).saveAndroid8Policy(value);
            }

            public void setCountryIsoListLimit(List<String> value) {
                new CountryPolicyManager(context).saveLimitedCountries(value);
            }
        }
    }

}
