/*
 * Component view that Hilt_ThroughputService casts to when injecting a ThroughputService.
 */
package com.zalrobex.mythroughput.service;

public interface ThroughputService_GeneratedInjector {
  void injectThroughputService(ThroughputService throughputService);
}
