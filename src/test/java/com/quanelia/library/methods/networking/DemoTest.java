package com.quanelia.library.methods.networking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cn.welbelor.village.tourism.AppRun;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The library's Demo: arguments sent DES-encrypted with an RSA-encrypted key to the API host, which decrypts them and answers. */
@RunWith(RobolectricTestRunner.class)
public class DemoTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream console;

    @Before
    public void captureOutput() {
        console = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOutput() {
        System.setOut(console);
        console.print(printed());
    }

    private String printed() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void theServerDecryptsTheOrderSearch() {
        Robolectric.buildActivity(Demo.class).setup();
        assertTrue(AppRun.waitFor(() -> printed().contains("\"summary\":\"中文测试\""), 10000));
        assertTrue(printed().contains("\"method\":\"order.search\""));
        assertTrue(printed().contains("解密=") && !printed().contains("解密=null"));
    }

    @Test
    public void withoutANetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(Demo.class).setup();
        assertTrue(AppRun.waitFor(() -> printed().contains("网络不可用"), 10000));
        assertFalse(printed().contains("encrypted="));
    }
}
