package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: hands itself to SDKHelper and hands on the answer to its permission
 * request.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKHelper.setContext(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SDKHelper.REQUEST_PERMISSIONS_CODE) {
            if (SDKHelper.HasNecessaryPMSGranted()) {
                SDKHelper.InitSDK();
            } else {
                SDKHelper.ShowRequestPMSAlert();
            }
        }
    }
}
