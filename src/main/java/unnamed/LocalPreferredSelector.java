/*
 * Picks the local module whenever its version is non-zero, without asking for the remote version.
 * Only when the local version is 0 does it query the remote one, passing true, and it selects that
 * if non-zero. When both are 0, selection keeps the SelectionResult default.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class LocalPreferredSelector implements DynamiteModule.VersionPolicy {
    // selection: -1 picks the local module, 1 the remote one
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        // Example: local 3 gives -1 and leaves remoteVersion at its default; local 0 with remote 4
        // gives 1.
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
