package br.com.sytezo.mobile.analytics.util;

import java.nio.charset.Charset;

/**
 * Class responsible for the general constants of the analytics library.
 *
 */
public class Constants {
    /**
     * Bytes copied per read when streaming request and response bodies.
     */
    public static final int NETWORK_CONNECTION_BUFFER_SIZE = 4096;
    /**
     * 60000 ms equals 60 seconds.
     */
    public static final long SIXTY_SECS_MILLIS = 60000;
    
    public static Charset getCharset(){
        return Charset.forName("UTF-8");
    }
}
