package com.fendenia.guide.lviv;

import java.security.Permission;

/**
 * Lets a test reach the app's System.exit paths: while a step runs, a security manager turns
 * System.exit(status) into an exception that ends the step, and the status is returned.
 */
public final class ExitTrap extends SecurityManager {

    public interface Step {
        void run() throws Exception;
    }

    /** The status the step exits with; AssertionError when it does not exit. */
    public static int exitStatus(Step step) throws Exception {
        System.setSecurityManager(new ExitTrap());
        try {
            step.run();
        } catch (Throwable t) {
            for (Throwable cause = t; cause != null; cause = cause.getCause()) {
                if (cause instanceof Exited) {
                    return ((Exited) cause).status;
                }
            }
            throw t instanceof Exception ? (Exception) t : new RuntimeException(t);
        } finally {
            System.setSecurityManager(null);
        }
        throw new AssertionError("no System.exit");
    }

    @Override
    public void checkExit(int status) {
        throw new Exited(status);
    }

    @Override
    public void checkPermission(Permission permission) {
    }

    @Override
    public void checkPermission(Permission permission, Object context) {
    }

    private static final class Exited extends SecurityException {
        final int status;

        Exited(int status) {
            this.status = status;
        }
    }
}
