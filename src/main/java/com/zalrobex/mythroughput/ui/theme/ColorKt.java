package com.zalrobex.mythroughput.ui.theme;

import w0.e2_2;

public final class ColorKt {
   /**
    * Each color is computed once when the class loads, so every getter returns the same stored
    * value.
    */
   private static final long Purple200 = e2_2.c(4290479868L);
   private static final long Purple500 = e2_2.c(4284612846L);
   private static final long Purple700 = e2_2.c(4281794739L);
   private static final long Teal200 = e2_2.c(4278442693L);
   private static final long Gray = e2_2.c(4282795603L);

   public static final long getPurple200() {
      return Purple200;
   }

   public static final long getPurple500() {
      return Purple500;
   }

   public static final long getPurple700() {
      return Purple700;
   }

   public static final long getTeal200() {
      return Teal200;
   }

   public static final long getGray() {
      return Gray;
   }
}
