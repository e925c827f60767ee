/*
 * Keeps small caches of loaded interstitial, native and banner objects so screens can get one at
 * once instead of waiting for a load. init stores the activity used for every load and, about two
 * seconds later, starts two loads of each kind. Each load raises a pending counter. Its callback,
 * posted to a main-looper handler, lowers the counter and either hands the result to a queued
 * waiting listener or appends it to a queue. The public methods take the first usable cache entry
 * and start one load to replace it, or start two when the cache is empty and nothing is pending.
 */
package com.pelrevo.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.air.b.a_2.a_5;
import com.facebook.android.facebookads.a_2;
import com.facebook.android.facebookads.b;
import com.facebook.android.facebookads.c;
import com.facebook.android.facebookads.d;
import com.facebook.android.facebookads.e;
import com.facebook.android.facebookads.f;
import com.truelove.real.lovecalculator.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class AdPreloader {
    /**
     * Created lazily on the first getInstance call with no locking; every caller shown runs on the
     * main thread.
     */
    private static AdPreloader instance;

    /**
     * Set by init; every load is started with whatever this field holds at that moment, so init is
     * expected to run before the public methods.
     */
    private Activity activity;
    /**
     * Each counter is the number of loads started whose callback has not yet been handled on the
     * main thread; a value of zero is what allows an empty cache to start a new batch of two.
     */
    private int pendingInterstitialLoads = 0;
    private int pendingNativeLoads = 0;
    private int pendingBannerLoads = 0;
    /**
     * When false, loadNative skips the cache and loads directly for each caller, although
     * preloadAll still starts two native loads regardless of this flag.
     */
    private boolean nativeCacheEnabled = false;
    private boolean bannerCacheEnabled = true;

    /**
     * Loaded objects waiting to be handed out, oldest first, each wrapped with its load time and a
     * used flag.
     */
    private Queue<CachedInterstitialAd> interstitialQueue = new LinkedList<>();
    private Queue<CachedNativeAd> nativeQueue = new LinkedList<>();
    private Queue<CachedBannerAd> bannerQueue = new LinkedList<>();
    /**
     * Callers that asked while the matching cache was empty, served in arrival order by later
     * loads and held weakly so a waiting screen can still be collected.
     */
    private Queue<WeakNativeListener> nativeListeners = new LinkedList<>();
    private Queue<WeakBannerListener> bannerListeners = new LinkedList<>();

    /**
     * Bound to the main looper, so every counter and queue change made by a load callback runs on
     * the same thread as the activity callers.
     */
    private Handler handler;

    private AdPreloader() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static AdPreloader getInstance() {
        if (instance == null) {
            instance = new AdPreloader();
        }

        return instance;
    }

    public void init(Activity activity, boolean nativeEnabled, boolean bannerEnabled) {
        this.activity = activity;
        nativeCacheEnabled = nativeEnabled;
        bannerCacheEnabled = bannerEnabled;

        // Calling init again posts another preloadAll, which starts two more loads of each kind.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadAll();
            }
        }, 1990);
    }

    private void preloadAll() {
        preloadInterstitials(2);
        preloadNatives(2);
        preloadBanners(2);
    }

    /**
     * Each counter is raised before its load starts and lowered only through the handler, so it
     * stays above zero while a load is in flight, even if the loader answers on another thread.
     */
    private void preloadInterstitials(int batchSize) {
        for (int i = 0; i < batchSize; i++) {
            pendingInterstitialLoads++;
            loadInterstitialAd(activity, new d() {
                @Override
                public void a(final c ad) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Interstitial results always go to the queue; there is no
                            // waiting-listener queue for them, so a showInterstitial call that
                            // found the cache empty shows nothing.
                            interstitialQueue.add(new CachedInterstitialAd(ad));
                            pendingInterstitialLoads--;
                        }
                    });
                }

                @Override
                public void b() {
                }

                @Override
                public void a(String s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the pending slot is released, with no replacement load, so
                            // after a whole batch ends this way the cache refills only when a
                            // later showInterstitial call finds it empty with nothing pending.
                            pendingInterstitialLoads--;
                        }
                    });
                }

                @Override
                public void a() {
                }
            });
        }
    }

    private void preloadNatives(int batchSize) {
        for (int i = 0; i < batchSize; i++) {
            pendingNativeLoads++;
            // The preloader's own callbacks pass weakRef false because this anonymous listener is
            // referenced only by this call, so a WeakReference around it would let it be collected
            // before it fires.
            loadNativeAd(activity, new f() {
                @Override
                public void a(String s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Waiting listeners are not told here; they stay queued until a later
                            // a(e) arrives.
                            pendingNativeLoads--;
                        }
                    });
                }

                @Override
                public void a(final e ad) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pendingNativeLoads--;

                            // Hand the ad to a waiting listener, otherwise cache it
                            f listener = nativeListeners.poll();
                            if (listener != null) {
                                // If the waiting listener's referent has already been collected,
                                // WeakNativeListener drops the object, and it is neither delivered
                                // nor cached.
                                listener.a(ad);
                                // A delivered object never enters the queue, so one extra load is
                                // started; with two callers waiting and a batch of two arriving,
                                // both are served and two new loads begin.
                                preloadNatives(1);
                            } else {
                                nativeQueue.add(new CachedNativeAd(ad));
                            }
                        }
                    });
                }

                @Override
                public void a() {
                }
            }, false);
        }
    }

    private void preloadBanners(int batchSize) {
        for (int i = 0; i < batchSize; i++) {
            pendingBannerLoads++;
            loadBannerAd(activity, new b() {
                @Override
                public void a(final a_2 ad) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pendingBannerLoads--;

                            // Hand the ad to a waiting listener, otherwise cache it
                            b listener = bannerListeners.poll();
                            if (listener != null) {
                                listener.a(ad);
                                // Same hand-off-then-refill rule as for native loads.
                                preloadBanners(1);
                            } else {
                                bannerQueue.add(new CachedBannerAd(ad));
                            }
                        }
                    });
                }

                @Override
                public void a(String s) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Queued banner listeners keep waiting for a later a(a_2).
                            pendingBannerLoads--;
                        }
                    });
                }

                @Override
                public void a() {
                }
            }, false);
        }
    }

    /**
     * On an empty cache nothing is shown; at most two loads are started, and only when none are in
     * flight, so repeated calls during loading do not stack requests.
     */
    public void showInterstitial() {
        if (interstitialQueue.isEmpty()) {
            if (pendingInterstitialLoads == 0) {
                preloadInterstitials(2);
            }
            return;
        }

        CachedInterstitialAd cached;
        // Polls until one entry's tryAcquire succeeds, which calls b() on the wrapped object and
        // marks it used; entries that fail because they are used or older than 45 minutes are
        // discarded, not requeued.
        while ((cached = interstitialQueue.poll()) != null) {
            if (cached.tryAcquire()) {
                break;
            }
        }

        // If every entry was stale, the queue is now empty, so this call goes the empty-queue way.
        if (cached == null) {
            showInterstitial();
            return;
        }

        // Refills one for the one consumed.
        preloadInterstitials(1);
    }

    /**
     * The listener gets an object right away from the cache, later from a pending or newly started
     * load, or, with the cache disabled, from a direct load wrapped in WeakNativeListener.
     */
    public void loadNative(f listener) {
        if (!nativeCacheEnabled) {
            loadNativeAd(activity, listener, true);
            return;
        }

        if (nativeQueue.isEmpty()) {
            // Only a weak reference is queued, so the caller must keep its own strong reference,
            // as SettingActivity does with a field, or the result may be silently dropped.
            nativeListeners.add(new WeakNativeListener(listener));

            if (pendingNativeLoads == 0) {
                preloadNatives(2);
            }
            return;
        }

        CachedNativeAd cached;
        while ((cached = nativeQueue.poll()) != null) {
            if (cached.tryAcquire()) {
                break;
            }
        }

        // If every cached entry was used or expired, the queue is now empty, so this caller waits
        // like one that found it empty.
        if (cached == null) {
            loadNative(listener);
            return;
        }

        // A cached object reaches the listener synchronously, before loadNative returns, and one
        // load replaces it.
        listener.a(cached.nativeAd);
        preloadNatives(1);
    }

    /**
     * Same flow as loadNative, applied to banner objects and the banner queues.
     */
    public void loadBanner(b listener) {
        if (!bannerCacheEnabled) {
            loadBannerAd(activity, listener, true);
            return;
        }

        if (bannerQueue.isEmpty()) {
            bannerListeners.add(new WeakBannerListener(listener));

            if (pendingBannerLoads == 0) {
                preloadBanners(2);
            }
            return;
        }

        CachedBannerAd cached;
        while ((cached = bannerQueue.poll()) != null) {
            if (cached.tryAcquire()) {
                break;
            }
        }

        // Every polled entry was stale, so the queue is empty and the retry takes the waiting
        // path; the recursion is only one level deep.
        if (cached == null) {
            loadBanner(listener);
            return;
        }

        listener.a(cached.bannerAd);
        preloadBanners(1);
    }

    /**
     * Wraps one loaded object with its load time; tryAcquire is the only way entries are taken
     * from the cache.
     */
    public static class CachedInterstitialAd {
        private c interstitialAd;
        private boolean used;
        private long loadTime;

        public CachedInterstitialAd(c interstitialAd) {
            this.interstitialAd = interstitialAd;
            this.used = false;
            this.loadTime = System.currentTimeMillis();
        }

        public boolean isAvailable() {
            return !isUsed() && !isExpired();
        }

        /**
         * Unlike the native and banner wrappers, a successful acquire here also calls b() on the
         * wrapped object.
         */
        public boolean tryAcquire() {
            if (isAvailable()) {
                interstitialAd.b();
                setUsed(true);
                return true;
            }

            return false;
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        // Cached ads expire after 45 minutes
        public boolean isExpired() {
            long currentTime = System.currentTimeMillis();
            // Elapsed milliseconds become float minutes: 2,760,000 ms gives 46.0, which is
            // expired, while exactly 2,700,000 ms gives 45.0, which is not, because the test is
            // strictly greater.
            float loadedMinutes = (currentTime - loadTime) * 1.0f / 1000 / 60;
            return loadedMinutes > 45;
        }
    }

    /**
     * Same used-flag and 45-minute expiry rules as CachedInterstitialAd, but acquiring only marks
     * the entry used.
     */
    public static class CachedNativeAd {
        private e nativeAd;
        private boolean used;
        private long loadTime;

        public CachedNativeAd(e nativeAd) {
            this.nativeAd = nativeAd;
            this.used = false;
            this.loadTime = System.currentTimeMillis();
        }

        public boolean isAvailable() {
            return !isUsed() && !isExpired();
        }

        public boolean tryAcquire() {
            if (isAvailable()) {
                setUsed(true);
                return true;
            }

            return false;
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public boolean isExpired() {
            long currentTime = System.currentTimeMillis();
            float loadedMinutes = (currentTime - loadTime) * 1.0f / 1000 / 60;
            return loadedMinutes > 45;
        }
    }

    /**
     * Identical to CachedNativeAd apart from the wrapped type.
     */
    public static class CachedBannerAd {
        private a_2 bannerAd;
        private boolean used;
        private long loadTime;

        public CachedBannerAd(a_2 bannerAd) {
            this.bannerAd = bannerAd;
            this.used = false;
            this.loadTime = System.currentTimeMillis();
        }

        public boolean isAvailable() {
            return !isUsed() && !isExpired();
        }

        public boolean tryAcquire() {
            if (isAvailable()) {
                setUsed(true);
                return true;
            }

            return false;
        }

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public boolean isExpired() {
            long currentTime = System.currentTimeMillis();
            float loadedMinutes = (currentTime - loadTime) * 1.0f / 1000 / 60;
            return loadedMinutes > 45;
        }
    }

    /**
     * Forwards each callback only while the wrapped listener is still strongly reachable
     * elsewhere; once it has been collected, every callback, including a delivered object, is
     * dropped without notice.
     */
    public static class WeakNativeListener implements f {
        private WeakReference<f> listenerRef;

        public WeakNativeListener(f listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void a() {
            f listener;
            if ((listener = listenerRef.get()) != null) {
                listener.a();
            }
        }

        @Override
        public void a(e ad) {
            f listener;
            if ((listener = listenerRef.get()) != null) {
                listener.a(ad);
            }
        }

        @Override
        public void a(String message) {
            f listener;
            if ((listener = listenerRef.get()) != null) {
                listener.a(message);
            }
        }
    }

    /**
     * Banner counterpart of WeakNativeListener, with the same drop-when-collected behaviour.
     */
    public static class WeakBannerListener implements b {
        private WeakReference<b> listenerRef;

        public WeakBannerListener(b listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void a(a_2 ad) {
            b listener;
            if ((listener = listenerRef.get()) != null) {
                listener.a(ad);
            }
        }

        @Override
        public void a() {
            b listener;
            if ((listener = listenerRef.get()) != null) {
                listener.a();
            }
        }

        @Override
        public void a(String message) {
            b listener;
            if ((listener = listenerRef.get()) != null) {
                listener.a(message);
            }
        }
    }

    /**
     * Each kind is loaded through a_5.a() with its own fixed string argument; native loads also
     * pass R.layout.layout_native_ad.
     */
    private static void loadInterstitialAd(Activity activity, d listener) {
        a_5.a().a(activity, "710001", listener);
    }

    /**
     * weakRef is true for caller-supplied listeners on the cache-disabled path and false for the
     * preloader's own callbacks.
     */
    private static void loadNativeAd(Activity activity, f listener, boolean weakRef) {
        a_5.a().a(activity, "720001", R.layout.layout_native_ad, weakRef ? new WeakNativeListener(listener) : listener);
    }

    private static void loadBannerAd(Activity activity, b listener, boolean weakRef) {
        a_5.a().a(activity, "730001", weakRef ? new WeakBannerListener(listener) : listener);
    }
}
