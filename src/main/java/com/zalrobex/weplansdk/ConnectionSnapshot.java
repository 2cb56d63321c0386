package com.zalrobex.weplansdk;

public interface ConnectionSnapshot extends PhoneSimSource, TimedSnapshot {
}
