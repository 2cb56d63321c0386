package com.zalrobex.mythroughput.ui.theme;

import b0.e2_2;

import d2.t_2;

import r1.f0_2;

import w1.b0_2;
import w1.k_2;

/**
 * Built once when the class loads; every caller of getTypography shares that one instance.
 */
public final class TypeKt {
   private static final e2_2 Typography;

   static {
      // 4194265 and 15871 are default-argument bit masks; only the 16sp text style is set.
      e2_2 typography = new e2_2(null, null, null, null, null, null, null, null, null, new f0_2(0L, t_2.c(16), b0_2.i.d(), null, null, k_2.i.a(), null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194265, null), null, null, null, null, null, 15871, null);
      Typography = typography;
   }

   public static final e2_2 getTypography() {
      return Typography;
   }
}
