/*
 * Stand-in for the obfuscated support-library class android.support.v4.app.a that came with the
 * outside ad/helper SDK. It only holds the option b1 that startUpActivity hands to com.pujia.i.
 */
package android.support.v4.app;

public class a {

    public static final int b1 = 1;
}
