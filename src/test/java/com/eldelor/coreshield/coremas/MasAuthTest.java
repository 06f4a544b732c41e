/*
 * Robolectric tests that call MasAuth.start against a local MasServer. They check the result codes
 * the library hands to the listener, in arrival order, and the requests the server logged. setUp
 * fakes a connected Wi-Fi network and an installed APK whose dex hash the policy registers, so an
 * unchanged test passes. Each test steers one outcome by editing policy, which the server reads on
 * every request, or by changing host state.
 */
package com.eldelor.coreshield.coremas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.eldelor.mas.server.MasServer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MasAuthTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<JSONObject> results = new LinkedBlockingQueue<>();
    /**
     * Every result the library delivers goes into results, and nextResult takes them out in order.
     */
    private final ICoreMasListener listener = results::add;
    private JSONObject policy;
    private JSONObject registered;
    private MasServer server;

    @Before
    public void setUp() throws Exception {
        // Tests below change the bypass through MasComm.getInst(), one to N and one through a
        // policy with E, so each test starts again from B, the value policyFor serves.
        MasComm.getInst().setBypass("B");
        policy = policyFor(app, installApp(app));
        // registered is the same object held inside policy, so a test that edits its fileHash or
        // moduleUse changes what the server answers.
        registered = policy.getJSONObject("apps").getJSONObject(app.getPackageName());
        server = new MasServer(policy);
    }

    /** host: a connected network and an installed APK holding a classes.dex; returns the dex's SHA-256 */
    static String installApp(Application app) throws Exception {
        setNetwork(app, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Any bytes do here; only their SHA-256 matters, since the policy registers it as fileHash
        // and a passing detect needs the app to report the same value.
        byte[] dex = "dex\n035 classes of the app".getBytes("UTF-8");
        File apk = new File(app.getCacheDir(), "app.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        app.getApplicationInfo().sourceDir = apk.getAbsolutePath();
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(dex)) {
            // Each byte becomes two lower-case hex digits (0x0a gives "0a"), so the 32-byte digest
            // becomes a 64-character string that must equal the policy's fileHash exactly.
            hash.append(String.format("%02x", b));
        }
        return hash.toString();
    }

    /** the server's policy: the app registered with its dex hash, nothing blacklisted */
    static JSONObject policyFor(Application app, String hash) throws Exception {
        JSONObject registered = new JSONObject().put("moduleUse", "Y").put("fileHash", hash);
        return new JSONObject().put("apps", new JSONObject().put(app.getPackageName(), registered))
                .put("tokenLifetime", 600).put("bypass", "B")
                .put("detectPattern", new JSONArray()).put("blackApp", new JSONArray()).put("blackDevice", new JSONArray());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void setNetwork(Application app, NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private String nextResult() throws InterruptedException {
        JSONObject result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        return result.optString("resultCode");
    }

    private JSONObject nextRequest(String method) throws InterruptedException {
        JSONObject request;
        // Requests for other paths are taken off the queue and dropped, so a later call sees only
        // requests logged after the one returned.
        do {
            request = server.requests.poll(10, TimeUnit.SECONDS);
            assertNotNull("no " + method + " request", request);
        } while (!method.equals(request.optString("method")));
        return request;
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void startAuthenticatesAndVerifiesTheAppIntegrity() throws Exception {
        // A passing start returns 0 and yields two results: AMM0100 from auth, then AMM0300 from
        // detect.
        assertEquals(0, new MasAuth().start(app, listener, server.getUrl()));
        assertEquals("AMM0100", nextResult());
        assertEquals("AMM0300", nextResult());
    }

    @Test
    public void rootManagerAppBlocksStartAndIsReported() throws Exception {
        install("com.topjohnwu.magisk");
        // Unlike a policy block, the root manager check makes start itself return -1, and no
        // AMM0100 comes before the AMM0319 result.
        assertEquals(-1, new MasAuth().start(app, listener, server.getUrl()));
        assertEquals("AMM0319", nextResult());
        assertEquals("AMM0319", nextRequest("moapi/com/selfcheck").getString("appDetectResultCode"));
    }

    @Test
    public void serverPolicyBlocksRootedBlacklistedAppAndDevice() throws Exception {
        // Three rounds run on one server. Each start passes auth and then fails one policy check:
        // a file present at a detectPattern path (AMM0329), an installed blackApp (AMM0349), or a
        // blackDevice equal to the upper-cased Build.MODEL (AMM0359).
        File pattern = new File(app.getFilesDir(), "su");
        assertTrue(pattern.createNewFile());
        policy.put("detectPattern", new JSONArray().put(pattern.getAbsolutePath()));
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AMM0100", nextResult());
        assertEquals("AMM0329", nextResult());
        assertEquals("AMM0329", nextRequest("moapi/com/selfcheck").getString("appDetectResultCode"));

        policy.put("detectPattern", new JSONArray().put("/no/such/su"));
        install("com.cheat.tool");
        // The uninstalled entry is listed first, yet the detail names only com.cheat.tool, so only
        // installed packages are reported.
        policy.put("blackApp", new JSONArray().put("com.not.installed").put("com.cheat.tool"));
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AMM0100", nextResult());
        assertEquals("AMM0349", nextResult());
        assertEquals("com.cheat.tool", nextRequest("moapi/com/selfcheck").getString("appDetectResultDetail"));

        policy.put("blackApp", new JSONArray());
        policy.put("blackDevice", new JSONArray().put(Build.MODEL.toUpperCase()));
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AMM0100", nextResult());
        assertEquals("AMM0359", nextResult());
    }

    @Test
    public void integrityCheckRejectsUnknownHashAndMissingApk() throws Exception {
        // "00" never equals the 64-character dex hash, so the server's detect answers AMM0339,
        // which reaches the listener unchanged.
        registered.put("fileHash", "00");
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AMM0100", nextResult());
        assertEquals("AMM0339", nextResult());

        app.getApplicationInfo().sourceDir = new File(app.getCacheDir(), "none.apk").getAbsolutePath();
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AMM0100", nextResult());
        assertEquals("AD01F08", nextResult());
    }

    @Test
    public void moduleUseNPassesWithoutDetect() throws Exception {
        // With moduleUse N, the listener gets ammpass in place of AMM0100 and the library fetches
        // svrpolicy; the one-second poll shows that no detect or selfcheck follows.
        registered.put("moduleUse", "N");
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("ammpass", nextResult());
        nextRequest("moapi/com/svrpolicy");
        assertNull(server.requests.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        // A null context is refused through the return value 1, and nothing is read from the
        // listener for it.
        assertEquals(1, new MasAuth().start(null, listener, server.getUrl()));

        policy.put("apps", new JSONObject());
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AMM0109", nextResult());

        setNetwork(app, null);
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AD01F01", nextResult());
    }

    @Test
    public void unreachableOrInvalidServerGivesItsCode() throws Exception {
        server.stop();
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AD01F05", nextResult());

        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // A 200 answer whose 8-byte body is not JSON gives AD01F02.
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("not json".getBytes("UTF-8"));
            exchange.close();
        });
        other.start();
        new MasAuth().start(app, listener, "http://127.0.0.1:" + other.getAddress().getPort() + "/");
        assertEquals("AD01F02", nextResult());
        other.stop(0);

        // With bypass N, an unreachable server still gives AD01F05 to the listener, unlike bypass
        // E in the next test.
        MasComm.getInst().setBypass("N"); // as a policy with bypass N leaves it
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AD01F05", nextResult());
    }

    @Test
    public void bypassEFromPolicyEndsTheAppOnAFailedAnswer() throws Exception {
        // A passing run with policy bypass E leaves MasComm's bypass at E, as checked below.
        policy.put("bypass", "E");
        new MasAuth().start(app, listener, server.getUrl());
        assertEquals("AMM0100", nextResult());
        assertEquals("AMM0300", nextResult());
        assertEquals("E", MasComm.getInst().getBypass());

        server.stop();
        CountDownLatch home = new CountDownLatch(1);
        Context host = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                if (intent.hasCategory(Intent.CATEGORY_HOME)) {
                    home.countDown();
                }
            }
        };
        new MasAuth().start(host, listener, server.getUrl());
        // Each round waits 200 ms for the home intent and otherwise advances the shadow system
        // clock by one second, for at most 50 rounds.
        for (int i = 0; i < 50 && !home.await(200, TimeUnit.MILLISECONDS); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
        assertEquals(0, home.getCount());
        // On this path the failure reaches no listener; the app is sent home instead.
        assertTrue(results.isEmpty());
    }
}
