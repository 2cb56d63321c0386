/*
 * Holds two composable lambdas in an object, each built by c_2.c with its own integer key. One
 * emits a spacer list item and the other the permissions description text. Both run in the same
 * order: a check on the changed flags that can end in composer.A(), then n_2.X guarded by n_2.M(),
 * the content, and n_2.W under the same guard.
 */
package com.zalrobex.mythroughput.ui.screens.welcome

import b0.c2_2
import c2.i_2
import com.zalrobex.mythroughput.R
import f0.l_2
import f0.n_2
import m0.c_2
import o1.g_2
import r0.h_2
import t.t0_2
import t.w0_2
import u.f_2

object `ComposableSingletons$WelcomeScreenKt` {
    // Spacer placed as a list item
    internal var lambda_1: (f_2, l_2, Int) -> Unit = c_2.c(627020400, false, { _: f_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            // Reached only when changed masked with 0x51 equals 16 (for example changed = 0x10)
            // and composer.s() returns true; no content is emitted in that case.
            composer.A()
        } else {
            if (n_2.M()) {
                n_2.X(627020400, changed, -1, "com.zalrobex.mythroughput.ui.screens.welcome.ComposableSingletons\$WelcomeScreenKt.lambda-1.<anonymous> (WelcomeScreen.kt:90)")
            }

            w0_2.a(t0_2.n(h_2.M0, d2.h_2.k(16)), composer, 6)

            if (n_2.M()) {
                n_2.W()
            }
        }
    })

    // Permissions description text placed as a list item
    internal var lambda_2: (f_2, l_2, Int) -> Unit = c_2.c(-184660500, false, { _: f_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.s()) {
            composer.A()
        } else {
            if (n_2.M()) {
                n_2.X(-184660500, changed, -1, "com.zalrobex.mythroughput.ui.screens.welcome.ComposableSingletons\$WelcomeScreenKt.lambda-2.<anonymous> (WelcomeScreen.kt:138)")
            }

            // The app_name string is passed as the only element of the argument array for
            // permissions_description.
            val description = g_2.b(R.string.permissions_description, arrayOf<Any>(g_2.a(R.string.app_name, composer, 0)), composer, 64)
            val textAlign = i_2.b.c()
            c2_2.b(description, t0_2.m(h_2.M0, 0.0f, 1, null), 0L, 0L, null, null, null, 0L, null, i_2.g(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130556)

            if (n_2.M()) {
                n_2.W()
            }
        }
    })
}
