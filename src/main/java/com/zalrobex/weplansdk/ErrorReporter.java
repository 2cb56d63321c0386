package com.zalrobex.weplansdk;

/**
 * Sends error text to the host app along with a subscription repository.
 */
public interface ErrorReporter {
    SdkSubscriptionRepository getSubscriptionRepository();
    void notifyHostApp(
            String text,
            Throwable t,
            SdkSubscriptionRepository sdkSubscriptionRepository);

    final class Companion {
        /**
         * Any Exception from the lookup turns into null, so a failing repository getter never
         * stops the notification.
         */
        private static SdkSubscriptionRepository getRepositorySafely(ErrorReporter errorReporter) {
            try {
                return errorReporter.getSubscriptionRepository();
            } catch (Exception e) {
                return null;
            }
        }

        // Bit 4 of the mask means the repository argument was left to its default.
        public static void notifyHostApp$default(ErrorReporter errorReporter, String text, Throwable t,
                                                 SdkSubscriptionRepository sdkSubscriptionRepository, int mask, Object handler) {
            // A non-null handler means a super call, which is rejected.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyHostApp");
            }
            errorReporter.notifyHostApp(text, t, (mask & 4) != 0 ? getRepositorySafely(errorReporter) : sdkSubscriptionRepository);
        }
    }
}
