package com.zalrobex.mythroughput.ui.screens.welcome

import android.content.Context
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.k0_2
import androidx.compose.ui.platform.y3_2
import b0.s_2
import b0.t_2
import c2.j_2
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.tracking.TrackerConstants
import com.zalrobex.mythroughput.tracking.TrackerManager
import d2.e_2
import d2.r_2
import f0.f_2
import f0.i1_2
import f0.i_2
import f0.l2_2
import f0.l_2
import f0.n_2
import f0.q1_2
import j1.w_2
import l1.g_2
import r0.b_2
import r0.h_2
import r1.x_2
import t.c_2
import t.p0_2
import t.s0_2
import t.t0_2
import w0.c2_2

public fun TermsAndConditionsCheckBox(checkedTerms: Boolean, onCheckTerms: (Boolean) -> Unit, onOpenDialogClicked: () -> Unit, composer: l_2, changed: Int) {
    val restartedComposer = composer.p(-356223394)
    var dirty = changed
    // Each argument owns a three-bit slot: checkedTerms 0xe, onCheckTerms 0x70,
    // onOpenDialogClicked 0x380. A slot is filled only when the caller left it zero. It gets the
    // higher value (4, 32, 256) when the check returns true, otherwise the lower one (2, 16, 128).
    if ((changed and 0xe) == 0) {
        dirty = (if (restartedComposer.c(checkedTerms)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or if (restartedComposer.l(onCheckTerms)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or if (restartedComposer.l(onOpenDialogClicked)) 256 else 128
    }
    // Mask 0x2db keeps bit 0 and the low two bits of each three-bit slot. 146 is 2 + 16 + 128, so
    // skipping needs every argument reported unchanged, bit 0 clear and s() true.
    if ((dirty and 0x2db) == 146 && restartedComposer.s()) {
        restartedComposer.A()
    } else {
        if (n_2.M()) {
            n_2.X(-356223394, dirty, -1, "com.zalrobex.mythroughput.ui.screens.welcome.TermsAndConditionsCheckBox (TermsAndConditionsCheckBox.kt:24)")
        }
        // Row layout holding the checkbox and the terms text
        val modifier = t0_2.m(h_2.M0, 0.0f, 1, null)
        val verticalAlignment: b_2.c_2 = b_2.a.d()
        restartedComposer.e(693286680)
        val measurePolicy = p0_2.a(c_2.a.f(), verticalAlignment, restartedComposer, 48)
        restartedComposer.e(-1323940314)
        val density = restartedComposer.B(a1_2.d()) as e_2
        val layoutDirection = restartedComposer.B(a1_2.g()) as r_2
        val viewConfiguration = restartedComposer.B(a1_2.i()) as y3_2
        val nodeCompanion: g_2.a_2 = g_2.K0
        val nodeConstructor = nodeCompanion.a()
        val skippableContent = w_2.a(modifier)
        if (restartedComposer.u() !is f_2) {
            i_2.c()
        }
        restartedComposer.r()
        if (restartedComposer.m()) {
            restartedComposer.O(nodeConstructor)
        } else {
            restartedComposer.F()
        }
        restartedComposer.t()
        val updater = l2_2.a(restartedComposer)
        l2_2.b(updater, measurePolicy, nodeCompanion.d())
        l2_2.b(updater, density, nodeCompanion.b())
        l2_2.b(updater, layoutDirection, nodeCompanion.c())
        l2_2.b(updater, viewConfiguration, nodeCompanion.f())
        restartedComposer.h()
        skippableContent.invoke(q1_2.a(q1_2.b(restartedComposer)), restartedComposer, 0)
        restartedComposer.e(2058660585)
        val rowScope = s0_2.a
        restartedComposer.e(-636145470)
        // Only the checkedTerms and onCheckTerms slots are passed on, kept in place to match their
        // first two argument positions.
        t_2.a(
            checkedTerms,
            onCheckTerms,
            null,
            false,
            null,
            s_2.a.a(o1.b_2.a(R.color.t_c_checkbox, restartedComposer, 0), c2_2.b.h(), 0L, 0L, 0L, restartedComposer, (s_2.b shl 15) or 0x30, 28),
            restartedComposer,
            (dirty and 0xe) or (dirty and 0x70),
            28
        )
        // Shifting by six moves the onOpenDialogClicked slot into the first slot, for example 256
        // becomes 4 and 128 becomes 2.
        TermsAndConditionsText(onOpenDialogClicked, restartedComposer, (dirty shr 6) and 0xe)
        // These closings mirror the openings above in reverse; add or remove one side only
        // together with the other.
        restartedComposer.K()
        restartedComposer.K()
        restartedComposer.L()
        restartedComposer.K()
        restartedComposer.K()

        if (n_2.M()) {
            n_2.W()
        }
    }
    val endRestartGroup = restartedComposer.w()
    if (endRestartGroup != null) {
        // The rerun passes changed with bit 0 set into i1_2.a. While bit 0 stays set, the skip
        // test above cannot match.
        endRestartGroup.a { nextComposer: l_2, _: Int ->
            TermsAndConditionsCheckBox(checkedTerms, onCheckTerms, onOpenDialogClicked, nextComposer, i1_2.a(changed or 1))
        }
    }
}

public fun TermsAndConditionsText(onOpenDialogClicked: () -> Unit, composer: l_2, changed: Int) {
    val restartedComposer = composer.p(-313516771)
    var dirty = changed
    if ((changed and 0xe) == 0) {
        dirty = (if (restartedComposer.l(onOpenDialogClicked)) 4 else 2) or changed
    }
    // 0xb covers bit 0 and the low two bits of the single slot; 2 means unchanged with bit 0
    // clear.
    if ((dirty and 0xb) == 2 && restartedComposer.s()) {
        restartedComposer.A()
    } else {
        if (n_2.M()) {
            n_2.X(-313516771, changed, -1, "com.zalrobex.mythroughput.ui.screens.welcome.TermsAndConditionsText (TermsAndConditionsCheckBox.kt:43)")
        }
        // The context is read here during composition, so the click handler below can build its
        // tracker later.
        val context: Context = restartedComposer.B(k0_2.g()) as Context
        val builder = r1.c_2.a_2(0, 1, null)
        builder.i(x_2(c2_2.b.h(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16382, null))
        builder.f(o1.g_2.a(R.string.accept_terms1, restartedComposer, 0))
        builder.f(" ")
        // The second span uses the checkbox colour resource, so the link text follows the box
        // colour.
        builder.i(x_2(o1.b_2.a(R.color.t_c_checkbox, restartedComposer, 0), 0L, null, null, null, null, null, 0L, null, null, null, 0L, j_2.b.c(), null, 12286, null))
        builder.f(o1.g_2.a(R.string.accept_terms2, restartedComposer, 0))
        b0.c2_2.c(
            builder.j(),
            q.p_2.e(
                t0_2.m(h_2.M0, 0.0f, 1, null),
                false,
                null,
                null,
                {
                    // The tracking event is sent first, then the dialog callback runs. A new
                    // TrackerManager is built on every click.
                    TrackerManager(context).sendEvent(
                        TrackerConstants.Section.WELCOME.value,
                        TrackerConstants.Action.CLICK.value,
                        TrackerConstants.Label.WelcomeScreen.READ_TERMS.value
                    )
                    onOpenDialogClicked.invoke()
                },
                7,
                null
            ),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null,
            restartedComposer,
            0,
            0,
            262140
        )
        if (n_2.M()) {
            n_2.W()
        }
    }
    val endRestartGroup = restartedComposer.w()
    if (endRestartGroup != null) {
        endRestartGroup.a { nextComposer: l_2, _: Int ->
            TermsAndConditionsText(onOpenDialogClicked, nextComposer, i1_2.a(changed or 1))
        }
    }
}
