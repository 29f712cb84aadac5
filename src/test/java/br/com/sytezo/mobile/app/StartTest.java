package br.com.sytezo.mobile.app;

import static br.com.sytezo.mobile.app.AppTestSupport.*;
import static org.junit.Assert.*;

import br.com.sytezo.mobile.core.MobileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void entryOpensTheBeginOperationsScreen() {
        MobileActivity screen = start();
        System.out.println(texts(screen.getWindow().getDecorView()));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Welcome to Forum IoT"));
    }
}
