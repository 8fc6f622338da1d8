// Plain stand-in for the Gensee live SDK's ServiceType (com.gensee.*, not served by Maven Central).
package com.gensee.common;

public enum ServiceType {
    WEBCAST
}
