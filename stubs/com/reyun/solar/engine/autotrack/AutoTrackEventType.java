// Stand-in for the SolarEngine SDK (not served): the auto-tracked event kinds used.
package com.reyun.solar.engine.autotrack;

public enum AutoTrackEventType { AutoTrackAppViewScreen, AutotrackAppClick }
