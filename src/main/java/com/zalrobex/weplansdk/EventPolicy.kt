/*
 * Describes which package events to track, over how many days and for which app types. It offers a
 * fixed default and a lookup that parses a policy from JSON.
 */
package com.zalrobex.weplansdk

interface EventPolicy {
    fun getEvents(): List<PackageStatus>
    fun isOptional(): Boolean
    fun getIntervalDays(): Int
    fun getSourceTypes(): List<AppInfo.AppType>

    /**
     * Tracks installs and removals of user and preinstalled apps over 30 days and is not optional.
     */
    object DefaultEventPolicy: EventPolicy {
        override fun getEvents(): List<PackageStatus> {
            return listOf(
                PackageStatus.Install,
                PackageStatus.Remove
            )
        }

        override fun getIntervalDays(): Int = 30
        override fun isOptional(): Boolean = false

        override fun getSourceTypes(): List<AppInfo.AppType> {
            return listOf(AppInfo.AppType.USER, AppInfo.AppType.PREINSTALLED)
        }

    }

    companion object Registry {
        private val registryLazy: Lazy<Serializer<EventPolicy>> = lazy {
            SerializerFactory.createAdapter(EventPolicy::class.java)
        }

        private val registry: Serializer<EventPolicy>
            get() = registryLazy.value


        /**
         * A null policy returns null without creating the serializer; otherwise the JSON is parsed
         * into an EventPolicy.
         */
        fun find(policy: String?): EventPolicy? {
            return policy?.run {
                registry.fromJson(policy)
            }
        }
    }
}
