// Plain stand-in for the Gensee live SDK's QaQuestion (com.gensee.*, not served by Maven Central): never sent.
package com.gensee.qa;

public class QaQuestion {
}
