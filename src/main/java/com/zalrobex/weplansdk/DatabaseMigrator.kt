/*
 * Builds a single change set that holds one database change for each version step after
 * fromVersion, up to and including toVersion.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.utils.logger.Logger
import com.j256.ormlite.support.ConnectionSource

/**
* Handles Database updates and generates one change set for all of them.
*/
internal class DatabaseMigrator {

   companion object {
      fun migrate(
          context: Context,
          errorNotificator: DatabaseMigrations.ErrorNotificator,
          connectionSource: ConnectionSource,
          database: SQLiteDatabase,
          fromVersion: Int,
          toVersion: Int): DatabaseChange {
         val changeSet = DatabaseMigrations.DatabaseChangeSet(errorNotificator)
         (fromVersion + 1..toVersion).forEach {
            Logger.info("Applying changes of Sdk database version: $it")
            changeSet.addChange(it, DatabaseChangeFactory.createChange(context, connectionSource, database, it))
         }

         return changeSet
      }
   }

}
