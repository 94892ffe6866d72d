// Stand-in for Crashlytics' crash reporting kit (no registry serves it): a kit for Fabric.with.
package com.crashlytics.android;

public class Crashlytics {
}
