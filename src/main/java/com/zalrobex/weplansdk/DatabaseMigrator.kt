package com.zalrobex.weplansdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.utils.logger.Logger
import com.j256.ormlite.support.ConnectionSource
import java.util.LinkedList

/**
* Handles Database updates and generates one change set for all of them.
*/
class DatabaseMigrator {

   companion object {
      fun migrate(
          context: Context,
          errorNotificator: ErrorNotificator,
          connectionSource: ConnectionSource,
          database: SQLiteDatabase,
          fromVersion: Int,
          toVersion: Int): DatabaseChange {
         val changeSet = DatabaseChangeSet(errorNotificator)
         (fromVersion + 1..toVersion).forEach {
            Logger.info("Applying changes of Sdk database version: $it")
            changeSet.addChange(it, DatabaseChangeFactory.createChange(context, connectionSource, database, it))
         }

         return changeSet
      }
   }

   fun interface ErrorNotificator {
      fun onError(exception: Exception, message: String)
   }

   /**
    * Database modification structure that applies all versioned changes ordered by version
    */
   class DatabaseChangeSet(private val errorNotificator: ErrorNotificator) : DatabaseChange {
      private val changes = LinkedList<VersionedDatabaseChange>()

      private class VersionComparator : Comparator<VersionedDatabaseChange> {
         override fun compare(o1: VersionedDatabaseChange, o2: VersionedDatabaseChange): Int {
            return o1.version.compareTo(o2.version)
         }
      }

      override fun migrate() {
         // sortedWith returns a sorted copy and is stable, so changes with the same version run in
         // insertion order.
         changes.sortedWith(VersionComparator()).forEach {
            applyChange(it, errorNotificator)
         }
      }

      private fun applyChange(change: VersionedDatabaseChange, errorNotificator: ErrorNotificator) {
         // A failed change is reported, and later versions are still applied.
         try {
            change.migrate()
         }catch (e: Exception){
            errorNotificator.onError(e, "Error trying to apply database update: ${change.changeName}")
         }
      }

      fun addChange(version: Int, databaseChange: DatabaseChange): Boolean {
         // LinkedList.add always returns true.
         return changes.add(VersionedDatabaseChange(version, databaseChange))
      }
   }

   /**
   * Decorator for database change
   */
   class VersionedDatabaseChange(val version: Int, private val databaseChange: DatabaseChange) : DatabaseChange {
      override fun migrate() {
         databaseChange.migrate()
      }

      val changeName: String get() = databaseChange.javaClass.simpleName

      override fun equals(other: Any?): Boolean {
         if (this === other) return true
         if (other !is VersionedDatabaseChange) return false

         // Equal only when the version and the wrapped change both match, which stays consistent
         // with hashCode.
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

}
