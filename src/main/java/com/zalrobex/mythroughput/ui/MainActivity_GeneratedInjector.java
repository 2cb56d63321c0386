/*
 * Component view that Hilt_MainActivity casts to in order to inject a MainActivity.
 */
package com.zalrobex.mythroughput.ui;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
