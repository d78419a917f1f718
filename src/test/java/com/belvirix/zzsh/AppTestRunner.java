package com.belvirix.zzsh;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Leaves org.apache.http to the httpclient jars (android-all holds a few older classes of the same names), and points
 * app.server at a free port before the first test's Application starts (its push client reads it in onCreate; the
 * server stand-in starts there in AppTestBase).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // a free port below the ephemeral range, which no connection of this or another test JVM can take before the
        // stand-in binds it (a port that ServerSocket(0) handed out could be taken in between: Address already in use)
        for (int tries = 0; System.getProperty("app.server") == null; tries++) {
            int port = 20000 + new java.util.Random().nextInt(12000);
            try (java.net.ServerSocket free = new java.net.ServerSocket(port)) {
                System.setProperty("app.server", "http://127.0.0.1:" + port + "/");
            } catch (java.io.IOException e) {
                if (tries > 100) {
                    throw new InitializationError(e);
                }
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
