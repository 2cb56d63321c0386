/*
 * Collects schema changes that bring a database from an old version to a new one, and later
 * applies them in version order. migrate() in the companion builds a DatabaseChangeSet that holds
 * one change per version. Each change comes wrapped in a VersionedDatabaseChange. Calling
 * migrate() on the set sorts the changes by version and runs them one after another. A change that
 * throws is reported through the ErrorNotificator, and the remaining changes still run.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.utils.logger.Logger
import com.j256.ormlite.support.ConnectionSource
import java.util.LinkedList

internal class DatabaseMigrations {

    companion object {
        /**
         * Only collects changes, one per version from oldVersion+1 to newVersion inclusive;
         * nothing runs until migrate() is called on the result. For example, 3 to 5 adds changes 4
         * and 5. When oldVersion >= newVersion the set stays empty and migrate() does nothing.
         */
        fun migrate(context: Context,
                    errorNotificator: ErrorNotificator,
                    connectionSource: ConnectionSource,
                    database: SQLiteDatabase,
                    oldVersion: Int,
                    newVersion: Int): DatabaseChange {
            val changeSet = DatabaseChangeSet(errorNotificator)

            if (oldVersion < newVersion) {
                for (version in oldVersion+1..newVersion) {
                    Logger.info("Applying changes of User database version: $version")
                    val provider = DatabaseChangeProvider.create(context, connectionSource, database, version)
                    changeSet.addChange(version, provider)
                }
            }
            return changeSet
        }

    }

    /**
     * Holds the pending changes and runs them only when its own migrate() is called.
     */
    internal class DatabaseChangeSet(private val errorNotificator: ErrorNotificator): DatabaseChange {

        private val changes = LinkedList<VersionedDatabaseChange>()

        override fun migrate() {
            // The changes are sorted before they run, so the order in which addChange was called
            // does not matter; changes with equal versions keep their insertion order.
            changes.sortedWith(VersionComparator()).forEach { change->
                applyChange(change, errorNotificator)
            }
        }

        /**
         * A failing change does not stop the migration: the exception is passed to the
         * notificator, titled with the change's class name, and the next change runs.
         */
        private fun applyChange(change: VersionedDatabaseChange, notificator: ErrorNotificator) {
            try {
                change.migrate()
            } catch (e: Exception) {
                notificator.notify(e, "Error trying to apply database update: ${change.changeName}")
            }
        }

        internal fun addChange(version: Int, databaseChange: DatabaseChange) =
            changes.add(VersionedDatabaseChange(version, databaseChange))

        class VersionComparator: Comparator<VersionedDatabaseChange> {
            override fun compare(o1: VersionedDatabaseChange?, o2: VersionedDatabaseChange?): Int {
                // compareValues puts a null version before any number, so a null entry would sort
                // first.
                return compareValues(o1?.version, o2?.version)
            }

        }

    }

    /**
     * Delegates migrate() to the wrapped change and adds the version used for sorting.
     */
    internal class VersionedDatabaseChange(val version: Int, private val databaseChange: DatabaseChange): DatabaseChange by databaseChange {
        val changeName: String
            get() = databaseChange.javaClass.simpleName

        /**
         * Two wrappers are equal only when both the version and the wrapped change are equal;
         * hashCode uses the same two values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is VersionedDatabaseChange) return false

            if (version != other.version) return false
            if (databaseChange != other.databaseChange) return false

            return true
        }

        override fun hashCode(): Int {
            var result = version
            result = 31 * result + databaseChange.hashCode()
            return result
        }

        override fun toString(): String {
            return "VersionedDatabaseChange(version=$version, databaseChange=$databaseChange)"
        }
    }

    internal interface ErrorNotificator {
        fun notify(exception: Exception, title: String)
    }

}
