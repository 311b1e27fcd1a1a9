/*
 * Keeps a small cache of JSON entries and reports them, filtered by a stored level. f maps a level
 * name to an int saved under "key_c_l_l_v", and i reads it back; g starts a report unless the
 * level is -2. The Runnable handed to d.a.a calls n to merge the cached entries with the new list,
 * trimmed to 10, and k to send them through a.a. It then either passes an empty string to b.b when
 * the response's "code" is 0, or calls m to write the entries back through b.b.
 */
package cn.com.chinatelecom.account.a;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.e.g;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志缓存与上报
 */
public class c extends cn.com.chinatelecom.account.api.d.a {

    /**
     * Failures while storing are printed and ignored, so the previously stored level stays in
     * effect.
     */
    private static void e(Context context, int logLevel) {
        try {
            cn.com.chinatelecom.account.api.e.c.a(context, "key_c_l_l_v", logLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void f(Context context, String logLevel) {
        int i = 0;
        // The match is case-sensitive: "OFF" gives -2, "ERROR" gives -1, and "ALL" or any other
        // text gives 0, so "off" stores 0, and a null name throws NullPointerException from the
        // switch.
        switch (logLevel) {
            case "OFF": {
                i = -2;
                break;
            }
            case "ERROR": {
                i = -1;
                break;
            }
            case "ALL":
            default: {
                break;
            }
        }
        c.e(context, i);
    }

    public static void g(Context context, List<String> list) {
        int logLevel = c.i(context);
        // Level -2 skips everything, including the cache, so entries passed while the level is off
        // are not kept.
        if (logLevel == -2)
            return;
        c.l(context, list, logLevel);
    }

    private static int i(Context context) {
        int i = 0;
        try {
            // Defaults to 0 when nothing is stored or the read throws, so an unset or unreadable
            // level behaves like "ALL".
            i = cn.com.chinatelecom.account.api.e.c.b(context, "key_c_l_l_v", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return i;
    }

    private static String j(Context context, String body) {
        return a.a(context, g.c(), body);
    }

    /**
     * Turns the queued strings into one JSON array, passes its text through Helper.guulam,
     * URL-encodes the result as UTF-8, sends it with j and returns the response text.
     */
    private static String k(Context context, Queue<String> queue) {
        JSONArray jSONArray = new JSONArray();
        // pkg starts as "[]", so if Helper.guulam or the encoding throws, an empty array is sent
        // instead of the entries.
        String pkg = jSONArray.toString();
        if (!queue.isEmpty()) {
            for (String item : queue) {
                try {
                    jSONArray.put(new JSONObject(item));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Returns an empty response when no item parsed, which l then treats as a failed send.
        if (jSONArray.length() <= 0) {
            return "";
        }
        String s = jSONArray.toString();
        if (!TextUtils.isEmpty(s)) {
            try {
                pkg = URLEncoder.encode(Helper.guulam(context, s), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return c.j(context, pkg);
    }

    private static void l(Context context, List<String> list, int logLevel) {
        cn.com.chinatelecom.account.api.d.a.a(new Runnable() {
            @Override
            public void run() {
                try {
                    // n has already emptied the stored cache once it parsed, so the loaded entries
                    // live only in loadQueue until they are accepted or written back by m.
                    Queue<String> loadQueue = c.n(context, list, logLevel);
                    if (!loadQueue.isEmpty()) {
                        String payload = c.k(context, loadQueue);
                        JSONObject jSON2 = null;
                        int i2 = -1;
                        try {
                            // A missing response, non-JSON text or an absent "code" leaves i2 at
                            // -1, which counts as failure.
                            if (!TextUtils.isEmpty(payload)) {
                                jSON2 = new JSONObject(payload);
                                i2 = jSON2.getInt("code");
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // Only code 0 counts as delivered; any other outcome keeps the entries for
                        // the next call to g.
                        if (jSON2 != null && i2 == 0) {
                            c.o(context);
                            loadQueue.clear();
                        } else {
                            c.m(context, loadQueue, logLevel);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the unsent entries back through b.b after passing their JSON text through
     * Helper.eneulret.
     */
    private static void m(Context context, Queue<String> queue, int loglevel) {
        JSONArray jSONArray = new JSONArray();
        String encodeToString = "";
        if (queue != null && !queue.isEmpty()) {
            int i = 0;
            for (String item : queue) {
                try {
                    JSONObject jSON = new JSONObject(item);
                    // 跳过的条目不计入数量上限
                    if (loglevel == -1 && jSON.getInt("rt") == 0) {
                        continue;
                    }
                    jSONArray.put(jSON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                i++;
                // The counter includes entries that failed to parse, and the break comes after the
                // 11th counted entry, so at most 11 are kept; with 15 valid entries at level 0,
                // entries 1 to 11 are written.
                if (i > 10) {
                    break;
                }
            }
        }
        if (jSONArray.length() > 0) {
            try {
                encodeToString = Helper.eneulret(jSONArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
                // Null makes the empty check below skip the write, so nothing is stored when
                // encoding fails.
                encodeToString = null;
            }
        }
        if (!TextUtils.isEmpty(encodeToString)) {
            b.b(context, encodeToString);
        }
    }

    /**
     * Cached entries come first, then the accepted new ones, and the queue is trimmed from the
     * head to 10 so the oldest go first; 11 cached plus 5 new is 16, six are polled, leaving the
     * last 5 cached and all 5 new.
     */
    private static synchronized Queue<String> n(Context context, List<String> list, int loglevel) {
        Queue<String> queue = new ConcurrentLinkedQueue<>();
        String cacheLog = b.a(context);
        if (!TextUtils.isEmpty(cacheLog)) {
            // The stored text is decoded by api.a.c.a and then Helper.dneulret, and the bytes are
            // read with the platform default charset.
            byte[] base64DecodedBytes = Helper.dneulret(cn.com.chinatelecom.account.api.a.c.a(cacheLog));
            String s = new String(base64DecodedBytes);
            try {
                JSONArray jSONArray = new JSONArray(s);
                int length = jSONArray.length();
                // The i <= 10 bound reads at most 11 cached entries; any after that are dropped.
                for (int i = 0; i < length && i <= 10; i++) {
                    JSONObject jSON = jSONArray.getJSONObject(i);
                    if (jSON != null) {
                        queue.add(jSON.toString());
                    }
                }
                // The cache is emptied only after the whole array parsed; if parsing throws, the
                // stored text stays for the next run.
                b.b(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // At level -1 only entries whose "rt" is not 0 are kept, and entries without an integer
        // "rt" are dropped; at level 0 all are kept; any other level adds nothing new.
        if (loglevel == -1) {
            for (String item : list) {
                try {
                    JSONObject jSON = new JSONObject(item);
                    int i = jSON.getInt("rt");
                    if (i != 0) {
                        queue.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (loglevel == 0) {
            queue.addAll(list);
        }
        while (queue.size() > 10)
            queue.poll();
        return queue;
    }

    /**
     * Called after a successful send; it makes the same b.b call with an empty string that n makes
     * after loading the cache.
     */
    private static void o(Context context) {
        b.b(context, "");
    }

}
