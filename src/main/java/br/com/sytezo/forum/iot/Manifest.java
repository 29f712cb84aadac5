package br.com.sytezo.forum.iot;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    /**
     * Permission string with the application's package as its prefix; it is kept in this generated
     * class so code can refer to it by constant.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="br.com.sytezo.forum.iot.permission.C2D_MESSAGE";
    }
}
