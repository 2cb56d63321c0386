/*
 * Activity whose onCreate, after base-class setup and injection, sets its Compose content to a
 * lambda held by ComposableSingletons, with no parent composition.
 */
package com.zalrobex.mythroughput.ui;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;

public final class MainActivity extends Hilt_MainActivity {
   public static final int $stable = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ComponentActivityKt.setContent(this, null, ComposableSingletons.MainActivityKt.INSTANCE.getLambda_2$app_proRelease());
   }
}
