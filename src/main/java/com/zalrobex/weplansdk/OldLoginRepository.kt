package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse

/**
 * The older OAuth password login, used to get a refresh token for the token migration.
 */
interface OldLoginRepository {
    fun login(username: String, password: String): AsyncRequest<OldLoginResponse>
}
