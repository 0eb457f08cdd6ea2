/*
 * The ad networks a placement can report; OPPO is the only one.
 */
package com.fenvabex.fm.ads.enums;

public enum PlatformEnum {
    OPPO
}
