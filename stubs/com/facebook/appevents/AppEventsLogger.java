// Stand-in marker for the Facebook SDK's AppEventsLogger class, whose presence the app checks by
// name before it logs through the Facebook event logger (events.EventLogger).
package com.facebook.appevents;

public class AppEventsLogger {
}
