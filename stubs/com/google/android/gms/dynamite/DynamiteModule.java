/*
 * Stand-in for Play services' DynamiteModule: only the version policy types that choose between
 * a local and a remote module, and the exception a version lookup may throw.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

public final class DynamiteModule {
    private DynamiteModule() {
    }

    /** Chooses between the local and the remote version of a module. */
    public interface VersionPolicy {
        SelectionResult selectModule(Context context, String moduleId, IVersions versions)
                throws LoadingException;

        /** Looks up the versions a policy compares. */
        interface IVersions {
            /** The local version of the module, 0 if there is none. */
            int a(Context context, String moduleId);

            /** The remote version of the module, 0 if there is none. */
            int a(Context context, String moduleId, boolean forceStaging) throws LoadingException;
        }

        /** selection: -1 picks the local module, 1 the remote one, 0 neither. */
        class SelectionResult {
            public int localVersion;
            public int remoteVersion;
            public int selection;
        }
    }

    public static class LoadingException extends Exception {
    }
}
