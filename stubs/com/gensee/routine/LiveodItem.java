// Plain stand-in for the Gensee live SDK's LiveodItem (com.gensee.*, not served by Maven Central): never sent.
package com.gensee.routine;

public class LiveodItem {
}
