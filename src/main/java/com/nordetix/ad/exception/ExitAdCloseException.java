package com.nordetix.ad.exception;

/**
 * Unchecked failure of the exit ad; ExitAdDialog catches it around the ad's load.
 */
public class ExitAdCloseException extends RuntimeException {
}
