package com.zalrobex.mythroughput.ui;

import android.os.Bundle;

public final class MainActivity extends Hilt_MainActivity {
   public static final int $stable = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Must come first: super.onCreate triggers injection before the content is set.
      super.onCreate(savedInstanceState);
      a.c_2.b(this, null, ComposableSingletons$MainActivityKt.INSTANCE.getLambda_2$app_proRelease(), 1, null);
   }
}
