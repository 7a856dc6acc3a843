/*
 * Implements a DynamiteModule version policy that reads the local module version first and asks
 * for the remote version only when the local one is zero. It sets selection to -1 when a local
 * version exists, to 1 when only a remote one does, and leaves it unassigned when both are zero.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Prefers the local module version and falls back to the remote one. */
public final class ModuleVersionSelector implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String name, DynamiteModule.VersionPolicy.IVersions params) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = params.zza(context, name);
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            // The remote lookup passes true as its flag and runs only when no local version was
            // found.
            result.remoteVersion = params.zzb(context, name, true);
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
