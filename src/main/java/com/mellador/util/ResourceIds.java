/*
 * Hard-coded IDs of the consent layout and its three views, read by PrivacyActivity; they must
 * match the resources packaged in the app.
 */
package com.mellador.util;

public final class ResourceIds {
    public static final class LayoutIds {
        public static final int dlg_privacy = 2131427370;
    }

    public static final class ViewIds {
        public static final int msg = 2131230837;
        public static final int union_btn_cancel = 2131230931;
        public static final int union_btn_sure = 2131230932;
    }
}
