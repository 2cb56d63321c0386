/*
 * Callback-taking executable that also exposes the command it carries.
 */
package com.zalrobex.weplansdk;

public interface CommandExecutable<Command, Callback> extends CallbackExecutable<Callback> {
    Command getCommand();
}
