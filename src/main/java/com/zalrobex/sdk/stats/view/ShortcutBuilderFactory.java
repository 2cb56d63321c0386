/*
 * Creates a ShortcutInfo.Builder for a context and shortcut id; ShortcutInfo requires Android API
 * level 25.
 */
package com.zalrobex.sdk.stats.view;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilderFactory {

    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

}
