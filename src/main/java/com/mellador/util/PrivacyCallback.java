/*
 * Serializable so it can travel as an Intent extra; onAccept does nothing unless overridden.
 */
package com.mellador.util;

import java.io.Serializable;

public class PrivacyCallback implements Serializable {
    public void onAccept() {
    }
}
