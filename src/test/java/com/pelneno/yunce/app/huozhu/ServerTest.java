package com.pelneno.yunce.app.huozhu;

import com.baidu.location.LocationClient;
import com.pelneno.yunce.app.huozhu.application.MyApplication;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;

/** Base of the tests: the replacement server runs, and replies are waited for on the main looper. */
public abstract class ServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void noFix() {
        System.clearProperty(LocationClient.SETTING);
        MyApplication.lat = MyApplication.longt = MyApplication.myadress = null;
    }

    /** Runs the main looper until the condition holds (a reply has been handled), for at most 10 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the server's reply");
    }
}
