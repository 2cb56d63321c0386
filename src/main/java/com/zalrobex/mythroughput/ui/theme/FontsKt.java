package com.zalrobex.mythroughput.ui.theme;

import com.zalrobex.mythroughput.R;

import w1.b0_2;
import w1.j_2;
import w1.k_2;
import w1.m_2;
import w1.q_2;

/**
 * Both list entries use the same font resource and differ only in their second argument.
 */
public final class FontsKt {
   // The trailing int arguments are default-argument bit masks.
   private static final k_2 allertaStencil = m_2.a(oa.q_2.m(new j_2[]{q_2.b(R.font.allertastencil_regular, null, 0, 0, 14, null), q_2.b(R.font.allertastencil_regular, b0_2.i.a(), 0, 0, 12, null)}));

   public static final k_2 getAllertaStencil() {
      return allertaStencil;
   }
}
