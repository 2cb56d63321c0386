package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse;

/**
 * Declares login and refresh-login calls that each return an AsyncRequest of LoginResponse.
 */
public interface LoginRepository extends Dispatcher {
    AsyncRequest<LoginResponse> login(RegistrationRequest request);

    AsyncRequest<LoginResponse> refreshLogin(RegistrationRequest request);
}
