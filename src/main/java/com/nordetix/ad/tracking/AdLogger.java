/*
 * Static logging hooks, called by ConfigLoader with a request tag and message and by ExitAdDialog
 * with an event name and value.
 */
package com.nordetix.ad.tracking;

public class AdLogger {

    public static void logMessage(String message) {

    }

    public  static void  logEvent(String eventName, String eventValue){
        
    }

    public static void logRequest(String tag, String msg) {
        
    }
}
