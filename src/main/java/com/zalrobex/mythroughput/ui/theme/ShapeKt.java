package com.zalrobex.mythroughput.ui.theme;

import b0.l1_2;

import d2.h_2;

import y.g_2;

public final class ShapeKt {
   private static final l1_2 Shapes;

   static {
      // The first two shapes share this radius; the third is given 0.
      float cornerRadius = (float)4;
      Shapes = new l1_2(g_2.c(h_2.k(cornerRadius)), g_2.c(h_2.k(cornerRadius)), g_2.c(h_2.k((float)0)));
   }

   public static final l1_2 getShapes() {
      return Shapes;
   }
}
