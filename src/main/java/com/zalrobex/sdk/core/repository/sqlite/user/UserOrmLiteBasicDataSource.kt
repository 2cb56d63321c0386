/*
 * Base for the user-database data sources, binding OrmLiteBasicDataSource for one entity class to
 * the UserDatabaseHelper singleton for the context.
 */
package com.zalrobex.sdk.core.repository.sqlite.user

import android.content.Context
import com.zalrobex.sdk.core.database.user.UserDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.OrmLiteBasicDataSource

abstract class UserOrmLiteBasicDataSource<RAW>(
    context: Context,
    typeParameterClass: Class<RAW>
) : OrmLiteBasicDataSource<RAW>(typeParameterClass, UserDatabaseHelper.getInstance(context))
