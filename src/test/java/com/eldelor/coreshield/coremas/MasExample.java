/*
 * Builds the same host and server as MasAuthTest through its static helpers, so the printed
 * results come from a passing app with a matching dex hash. Nothing is asserted; everything goes
 * to standard out.
 */
package com.eldelor.coreshield.coremas;

import android.app.Activity;
import android.app.Application;

import com.eldelor.mas.server.MasServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example: an app starts COREMAS against the MAS server stand-in and prints each result,
 * then encrypts a text and decrypts it back. Run by:
 * mvn -B test -Dtest=MasExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MasExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MasServer server = new MasServer(MasAuthTest.policyFor(app, MasAuthTest.installApp(app)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The count of 2 matches the two results of a passing start, AMM0100 then AMM0300. The
        // false that await returns on a timeout is ignored, so the example goes on either way.
        CountDownLatch done = new CountDownLatch(2);
        int rc = new MasAuth().start(activity, result -> {
            System.out.println("onCoreMasResult: " + result);
            done.countDown();
        }, server.getUrl());
        System.out.println("start: " + rc);
        done.await(10, TimeUnit.SECONDS);
        server.stop();

        MasFileCrypt crypt = new MasFileCrypt();
        String path = new File(app.getFilesDir(), "text.enc").getAbsolutePath();
        // FLAG_TEXT makes the second argument the text itself, and decrypt must be given the same
        // hash string.
        crypt.encrypt(activity, "Hello, COREMAS", path, "example-hash", MasFileCrypt.FLAG_TEXT);
        System.out.println("decrypted: " + new String(crypt.decrypt(activity, path, "example-hash"), StandardCharsets.UTF_8));
    }
}
