/*
 * Version policy that chooses the local module when it is at least as new as the remote one. It
 * reads the local version first, then asks for the remote version, passing true only when there is
 * no local version. It sets selection to 0 when both versions are 0.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class FallbackVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = versions.getLocalVersion(context, moduleId);
        if (result.localVersion != 0) {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, false);
        } else {
            result.remoteVersion = versions.getRemoteVersion(context, moduleId, true);
        }
        // Example: local 7 and remote 7 gives -1, local 5 and remote 7 gives 1, and both 0 gives
        // 0.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
