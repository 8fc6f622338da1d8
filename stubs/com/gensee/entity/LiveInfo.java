// Plain stand-in for the Gensee live SDK's LiveInfo (com.gensee.*, not served by Maven Central): never sent.
package com.gensee.entity;

public class LiveInfo {
}
