/*
 * Reports running and available state. DEFAULT answers false to both, as a fallback state.
 */
package com.zalrobex.weplansdk;

public interface ServiceState2 {

    final class DefaultServiceState implements ServiceState2 {

        /**
         * One shared instance; the private constructor prevents any other.
         */
        public static final DefaultServiceState DEFAULT = new DefaultServiceState();

        private DefaultServiceState() {
            super();
        }

        @Override
        public boolean isRunning() {
            return false;
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }

    boolean isRunning();

    boolean isAvailable();
}
