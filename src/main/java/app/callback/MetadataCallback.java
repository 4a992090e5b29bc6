/*
 * Callback interface that hands a vpid and a ResultReceiver2 to its implementer.
 */
package app.callback;

import metadata.ResultReceiver2;

public interface MetadataCallback {
    void onMetadata(String vpid, ResultReceiver2 metadataResultReceiver);
}
