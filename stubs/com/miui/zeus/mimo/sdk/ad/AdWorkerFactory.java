/*
 * Builds ad workers whose loads finish on the next main-looper turn and set ready. show swaps a
 * placeholder TextView reading AD into the given container, blue for banners and magenta
 * otherwise, and throws once recycled. The reward worker's show fires present, start, complete and
 * dismissed in turn.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the ad SDK's workers: a load completes later on the main thread, as a network load
 * would, and an ad is a plain placeholder view with the word AD.
 */
public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new AdWorker(container, listener, type == AdType.AD_BANNER ? Color.BLUE : Color.MAGENTA);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String codeId, AdType type) {
        return new RewardVideoAdWorker();
    }

    /** An ad that loads: the load completes later on the main thread and tells the listener. */
    static class Loadable {
        private boolean ready;

        public boolean isReady() {
            return ready;
        }

        void load(final MimoAdListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ready = true;
                    listener.onAdLoaded(1);
                }
            });
        }
    }

    static View placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static class AdWorker extends Loadable implements IAdWorker {
        private final ViewGroup container;
        private final MimoAdListener listener;
        private final int color;
        private View view;
        private boolean recycled;

        AdWorker(ViewGroup container, MimoAdListener listener, int color) {
            this.container = container;
            this.listener = listener;
            this.color = color;
        }

        @Override
        public void load(String codeId) {
            load(listener);
        }

        @Override
        public void show() {
            if (recycled) {
                throw new IllegalStateException("recycled");
            }
            remove();
            view = placeholder(container.getContext(), color);
            container.addView(view);
            listener.onAdPresent();
        }

        @Override
        public void loadAndShow(String codeId) {
            show();
        }

        @Override
        public void recycle() {
            remove();
            recycled = true;
        }

        private void remove() {
            if (view != null) {
                container.removeView(view);
                view = null;
            }
        }
    }

    private static class RewardVideoAdWorker extends Loadable implements IRewardVideoAdWorker {
        private MimoRewardVideoListener listener;

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            load(listener);
        }

        @Override
        public void show() {
            listener.onAdPresent();
            listener.onVideoStart();
            listener.onVideoComplete();
            listener.onAdDismissed();
        }
    }
}
