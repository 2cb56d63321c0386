package com.zalrobex.weplansdk;

/**
 * Adds a thread name and a cancel operation to a joinable task that also receives TaskCallback
 * values.
 */
public interface ThreadWorker extends JoinableTask, ValueCallback<TaskCallback> {

    String getThreadName();

    void cancel();

}
