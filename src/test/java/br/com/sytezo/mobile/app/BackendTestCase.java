package br.com.sytezo.mobile.app;

import org.junit.After;
import org.junit.Before;

import server.BackendServer;

/** A test against the backend stand-in, started before each test and stopped after it. */
public abstract class BackendTestCase {

    protected BackendServer backend;

    @Before
    public void startBackendStandIn() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void stopBackendStandIn() {
        backend.stop();
    }
}
