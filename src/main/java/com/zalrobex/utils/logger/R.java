package com.zalrobex.utils.logger;

public final class R {
    private R() {
    }
}
