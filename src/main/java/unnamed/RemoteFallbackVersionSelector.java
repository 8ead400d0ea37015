/*
 * Queries versions as FallbackVersionSelector does, asking for the remote one with true only when
 * there is no local version, but a tie goes to remote. Example: local 3 and remote 3 gives 1,
 * local 4 and remote 3 gives -1, and both 0 gives 0.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class RemoteFallbackVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        if (result.localVersion != 0) {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, false);
        } else {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        }
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.remoteVersion >= result.localVersion) {
            result.selection = 1;
        } else {
            result.selection = -1;
        }
        return result;
    }
}
